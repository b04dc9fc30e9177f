package Game.ServerCore.logic.pb;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PTask
{

    private static Descriptors.Descriptor internal_static_Game_ServerCore_logic_pb_S2CAchieveInfoChangeResponse_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_Game_ServerCore_logic_pb_S2CAchieveInfoChangeResponse_fieldAccessorTable;
    private static Descriptors.Descriptor internal_static_Game_ServerCore_logic_pb_C2SReceiveAchieveRewardRequest_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_Game_ServerCore_logic_pb_C2SReceiveAchieveRewardRequest_fieldAccessorTable;
    private static Descriptors.Descriptor internal_static_Game_ServerCore_logic_pb_S2CReceiveAchieveRewardResponse_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_Game_ServerCore_logic_pb_S2CReceiveAchieveRewardResponse_fieldAccessorTable;
    private static Descriptors.Descriptor internal_static_Game_ServerCore_logic_pb_PbAchieveInfo_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_Game_ServerCore_logic_pb_PbAchieveInfo_fieldAccessorTable;
    private static Descriptors.Descriptor internal_static_Game_ServerCore_logic_pb_PbChapterInfo_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_Game_ServerCore_logic_pb_PbChapterInfo_fieldAccessorTable;
    private static Descriptors.Descriptor internal_static_Game_ServerCore_logic_pb_PbChapterTaskInfo_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_Game_ServerCore_logic_pb_PbChapterTaskInfo_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    static
    {
        // Serialized form of p_task.proto
        String[] descriptorData = {"\n\fp_task.proto\u0012\u0018Game.ServerCore.logic.pb\"^\n\u001cS2CAchieveInfoChangeResponse\u0012\u0013\n\u000bachieveType\u0018\u0001 \u0002(\u0005\u0012\u0013\n\u000bcompleteNum\u0018\u0002 \u0002(\u0005\u0012\u0014\n\fcompleteTime\u0018\u0003 \u0001(\u0003\"5\n\u001eC2SReceiveAchieveRewardRequest\u0012\u0013\n\u000bachieveType\u0018\u0001 \u0002(\u0005\"6\n\u001fS2CReceiveAchieveRewardResponse\u0012\u0013\n\u000bachieveType\u0018\u0001 \u0002(\u0005\"b\n\rPbAchieveInfo\u0012\u0013\n\u000bachieveType\u0018\u0001 \u0002(\u0005\u0012\u0013\n\u000bcompleteNum\u0018\u0002 \u0002(\u0005\u0012\u0011\n\tisReceive\u0018\u0003 \u0002(\b\u0012\u0014\n\fcompleteTime\u0018\u0004 \u0001(\u0003\"t\n\rPbChapterInfo\u0012\u0011\n\tchapterId\u0018\u0001 \u0002(\u0005\u0012\u0011\n\tisReceive\u0018\u0002 \u0002",
                "(\b\u0012=\n\btaskList\u0018\u0003 \u0003(\u000b2+.Game.ServerCore.logic.pb.PbChapterTaskInfo\"8\n\u0011PbChapterTaskInfo\u0012\u000e\n\u0006taskId\u0018\u0001 \u0002(\u0005\u0012\u0013\n\u000bcompleteNum\u0018\u0002 \u0002(\u0005"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner()
        {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root)
            {
                PTask.descriptor = root;
                PTask.internal_static_Game_ServerCore_logic_pb_S2CAchieveInfoChangeResponse_descriptor = PTask.getDescriptor().getMessageTypes().get(0);
                PTask.internal_static_Game_ServerCore_logic_pb_S2CAchieveInfoChangeResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PTask.internal_static_Game_ServerCore_logic_pb_S2CAchieveInfoChangeResponse_descriptor, new String[]{"AchieveType", "CompleteNum", "CompleteTime"});
                PTask.internal_static_Game_ServerCore_logic_pb_C2SReceiveAchieveRewardRequest_descriptor = PTask.getDescriptor().getMessageTypes().get(1);
                PTask.internal_static_Game_ServerCore_logic_pb_C2SReceiveAchieveRewardRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PTask.internal_static_Game_ServerCore_logic_pb_C2SReceiveAchieveRewardRequest_descriptor, new String[]{"AchieveType"});
                PTask.internal_static_Game_ServerCore_logic_pb_S2CReceiveAchieveRewardResponse_descriptor = PTask.getDescriptor().getMessageTypes().get(2);
                PTask.internal_static_Game_ServerCore_logic_pb_S2CReceiveAchieveRewardResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PTask.internal_static_Game_ServerCore_logic_pb_S2CReceiveAchieveRewardResponse_descriptor, new String[]{"AchieveType"});
                PTask.internal_static_Game_ServerCore_logic_pb_PbAchieveInfo_descriptor = PTask.getDescriptor().getMessageTypes().get(3);
                PTask.internal_static_Game_ServerCore_logic_pb_PbAchieveInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PTask.internal_static_Game_ServerCore_logic_pb_PbAchieveInfo_descriptor, new String[]{"AchieveType", "CompleteNum", "IsReceive", "CompleteTime"});
                PTask.internal_static_Game_ServerCore_logic_pb_PbChapterInfo_descriptor = PTask.getDescriptor().getMessageTypes().get(4);
                PTask.internal_static_Game_ServerCore_logic_pb_PbChapterInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PTask.internal_static_Game_ServerCore_logic_pb_PbChapterInfo_descriptor, new String[]{"ChapterId", "IsReceive", "TaskList"});
                PTask.internal_static_Game_ServerCore_logic_pb_PbChapterTaskInfo_descriptor = PTask.getDescriptor().getMessageTypes().get(5);
                PTask.internal_static_Game_ServerCore_logic_pb_PbChapterTaskInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PTask.internal_static_Game_ServerCore_logic_pb_PbChapterTaskInfo_descriptor, new String[]{"TaskId", "CompleteNum"});
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
    }

    private PTask()
    {
    }

    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry)
    {
    }

    public static final class S2CAchieveInfoChangeResponse extends GeneratedMessage implements S2CAchieveInfoChangeResponseOrBuilder
    {

        private S2CAchieveInfoChangeResponse(com.google.protobuf.GeneratedMessage.Builder<?> builder)
        {
            super(builder);
            unknownFields = builder.getUnknownFields();
        }

        private S2CAchieveInfoChangeResponse(boolean noInit)
        {
            unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static S2CAchieveInfoChangeResponse getDefaultInstance()
        {
            return defaultInstance;
        }

        public S2CAchieveInfoChangeResponse getDefaultInstanceForType()
        {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields()
        {
            return unknownFields;
        }


        private S2CAchieveInfoChangeResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
        {
            initFields();
            int mutable_bitField0_ = 0;
            com.google.protobuf.UnknownFieldSet.Builder unknownFields = com.google.protobuf.UnknownFieldSet.newBuilder();
            try
            {
                boolean done = false;
                do
                {
                    if (done)
                    {
                        break;
                    }
                    int tag = input.readTag();
                    switch (tag)
                    {
                    case 0: // '\0'
                        done = true;
                        break;

                    default:
                        if (!parseUnknownField(input, unknownFields, extensionRegistry, tag))
                        {
                            done = true;
                        }
                        break;

                    case 8: // '\b'
                        bitField0_ |= 1;
                        achieveType_ = input.readInt32();
                        break;

                    case 16: // '\020'
                        bitField0_ |= 2;
                        completeNum_ = input.readInt32();
                        break;

                    case 24: // '\030'
                        bitField0_ |= 4;
                        completeTime_ = input.readInt64();
                        break;
                    }
                } while (true);
            }
            catch (InvalidProtocolBufferException e)
            {
                throw e.setUnfinishedMessage(this);
            }
            catch (IOException e)
            {
                throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
            }
            finally
            {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final com.google.protobuf.Descriptors.Descriptor getDescriptor()
        {
            return PTask.internal_static_Game_ServerCore_logic_pb_S2CAchieveInfoChangeResponse_descriptor;
        }

        protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
        {
            return PTask.internal_static_Game_ServerCore_logic_pb_S2CAchieveInfoChangeResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse.class, Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse.Builder.class);
        }

        public Parser<Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse> getParserForType()
        {
            return PARSER;
        }

        public boolean hasAchieveType()
        {
            return (bitField0_ & 1) == 1;
        }

        public int getAchieveType()
        {
            return achieveType_;
        }

        public boolean hasCompleteNum()
        {
            return (bitField0_ & 2) == 2;
        }

        public int getCompleteNum()
        {
            return completeNum_;
        }

        public boolean hasCompleteTime()
        {
            return (bitField0_ & 4) == 4;
        }

        public long getCompleteTime()
        {
            return completeTime_;
        }

        private void initFields()
        {
            achieveType_ = 0;
            completeNum_ = 0;
            completeTime_ = 0L;
        }

        public final boolean isInitialized()
        {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1)
            {
                return isInitialized == 1;
            }
            if (!hasAchieveType())
            {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasCompleteNum())
            {
                memoizedIsInitialized = 0;
                return false;
            } else
            {
                memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output)
            throws IOException
        {
            getSerializedSize();
            if ((bitField0_ & 1) == 1)
            {
                output.writeInt32(1, achieveType_);
            }
            if ((bitField0_ & 2) == 2)
            {
                output.writeInt32(2, completeNum_);
            }
            if ((bitField0_ & 4) == 4)
            {
                output.writeInt64(3, completeTime_);
            }
            getUnknownFields().writeTo(output);
        }

        public int getSerializedSize()
        {
            int size = memoizedSerializedSize;
            if (size != -1)
            {
                return size;
            }
            size = 0;
            if ((bitField0_ & 1) == 1)
            {
                size += CodedOutputStream.computeInt32Size(1, achieveType_);
            }
            if ((bitField0_ & 2) == 2)
            {
                size += CodedOutputStream.computeInt32Size(2, completeNum_);
            }
            if ((bitField0_ & 4) == 4)
            {
                size += CodedOutputStream.computeInt64Size(3, completeTime_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        protected Object writeReplace()
            throws ObjectStreamException
        {
            return super.writeReplace();
        }

        public static Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse parseFrom(ByteString data)
            throws InvalidProtocolBufferException
        {
            return (Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse)PARSER.parseFrom(data);
        }

        public static Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
        {
            return (Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse)PARSER.parseFrom(data, extensionRegistry);
        }

        public static Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse parseFrom(byte data[])
            throws InvalidProtocolBufferException
        {
            return (Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse)PARSER.parseFrom(data);
        }

        public static Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse parseFrom(byte data[], ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
        {
            return (Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse)PARSER.parseFrom(data, extensionRegistry);
        }

        public static Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse parseFrom(InputStream input)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse)PARSER.parseFrom(input);
        }

        public static Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse)PARSER.parseFrom(input, extensionRegistry);
        }

        public static Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse parseDelimitedFrom(InputStream input)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse)PARSER.parseDelimitedFrom(input);
        }

        public static Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse)PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse parseFrom(CodedInputStream input)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse)PARSER.parseFrom(input);
        }

        public static Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse)PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder()
        {
            return Builder.create();
        }

        public Builder newBuilderForType()
        {
            return newBuilder();
        }

        public static Builder newBuilder(Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse prototype)
        {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder()
        {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(com.google.protobuf.GeneratedMessage.BuilderParent parent)
        {
            Builder builder = new Builder(parent);
            return builder;
        }

        private static final S2CAchieveInfoChangeResponse defaultInstance;
        private final UnknownFieldSet unknownFields;
        private int bitField0_;
        public static final int ACHIEVETYPE_FIELD_NUMBER = 1;
        private int achieveType_;
        public static final int COMPLETENUM_FIELD_NUMBER = 2;
        private int completeNum_;
        public static final int COMPLETETIME_FIELD_NUMBER = 3;
        private long completeTime_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private static final long serialVersionUID = 0L;

        static 
        {
            defaultInstance = new S2CAchieveInfoChangeResponse(true);
            defaultInstance.initFields();
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessage.Builder<Builder>
            implements Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponseOrBuilder
        {

            public static final com.google.protobuf.Descriptors.Descriptor getDescriptor()
            {
                return PTask.internal_static_Game_ServerCore_logic_pb_S2CAchieveInfoChangeResponse_descriptor;
            }

            protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
            {
                return PTask.internal_static_Game_ServerCore_logic_pb_S2CAchieveInfoChangeResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse.class, Builder.class);
            }

            private Builder()
            {
                maybeForceBuilderInitialization();
            }

            private Builder(com.google.protobuf.GeneratedMessage.BuilderParent parent)
            {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization()
            {
                if (Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse.alwaysUseFieldBuilders)
                {
                }
            }

            private static Builder create()
            {
                return new Builder();
            }

            public Builder clear()
            {
                super.clear();
                achieveType_ = 0;
                bitField0_ = bitField0_ & -2;
                completeNum_ = 0;
                bitField0_ = bitField0_ & -3;
                completeTime_ = 0L;
                bitField0_ = bitField0_ & -5;
                return this;
            }

            public Builder clone()
            {
                return create().mergeFrom(buildPartial());
            }

            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType()
            {
                return PTask.internal_static_Game_ServerCore_logic_pb_S2CAchieveInfoChangeResponse_descriptor;
            }

            public Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse getDefaultInstanceForType()
            {
                return Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse.getDefaultInstance();
            }

            public Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse build()
            {
                Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse result = buildPartial();
                if (!result.isInitialized())
                {
                    throw newUninitializedMessageException(result);
                } else
                {
                    return result;
                }
            }

            public Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse buildPartial()
            {
                Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse result = new Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1)
                {
                    to_bitField0_ |= 1;
                }
                result.achieveType_ = achieveType_;
                if ((from_bitField0_ & 2) == 2)
                {
                    to_bitField0_ |= 2;
                }
                result.completeNum_ = completeNum_;
                if ((from_bitField0_ & 4) == 4)
                {
                    to_bitField0_ |= 4;
                }
                result.completeTime_ = completeTime_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder mergeFrom(com.google.protobuf.Message other)
            {
                if (other instanceof Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse)
                {
                    return mergeFrom((Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse)other);
                } else
                {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse other)
            {
                if (other == Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse.getDefaultInstance())
                {
                    return this;
                }
                if (other.hasAchieveType())
                {
                    setAchieveType(other.getAchieveType());
                }
                if (other.hasCompleteNum())
                {
                    setCompleteNum(other.getCompleteNum());
                }
                if (other.hasCompleteTime())
                {
                    setCompleteTime(other.getCompleteTime());
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized()
            {
                if (!hasAchieveType())
                {
                    return false;
                }
                return hasCompleteNum();
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException
            {
                Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse parsedMessage = null;
                try
                {
                    parsedMessage = (Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse)Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse.PARSER.parsePartialFrom(input, extensionRegistry);
                }
                catch (InvalidProtocolBufferException e)
                {
                    parsedMessage = (Game.ServerCore.logic.pb.PTask.S2CAchieveInfoChangeResponse)e.getUnfinishedMessage();
                    throw e;
                }
                finally
                {
                    if (parsedMessage != null)
                    {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasAchieveType()
            {
                return (bitField0_ & 1) == 1;
            }

            public int getAchieveType()
            {
                return achieveType_;
            }

            public Builder setAchieveType(int value)
            {
                bitField0_ |= 1;
                achieveType_ = value;
                onChanged();
                return this;
            }

            public Builder clearAchieveType()
            {
                bitField0_ = bitField0_ & -2;
                achieveType_ = 0;
                onChanged();
                return this;
            }

            public boolean hasCompleteNum()
            {
                return (bitField0_ & 2) == 2;
            }

            public int getCompleteNum()
            {
                return completeNum_;
            }

            public Builder setCompleteNum(int value)
            {
                bitField0_ |= 2;
                completeNum_ = value;
                onChanged();
                return this;
            }

            public Builder clearCompleteNum()
            {
                bitField0_ = bitField0_ & -3;
                completeNum_ = 0;
                onChanged();
                return this;
            }

            public boolean hasCompleteTime()
            {
                return (bitField0_ & 4) == 4;
            }

            public long getCompleteTime()
            {
                return completeTime_;
            }

            public Builder setCompleteTime(long value)
            {
                bitField0_ |= 4;
                completeTime_ = value;
                onChanged();
                return this;
            }

            public Builder clearCompleteTime()
            {
                bitField0_ = bitField0_ & -5;
                completeTime_ = 0L;
                onChanged();
                return this;
            }

            private int bitField0_;
            private int achieveType_;
            private int completeNum_;
            private long completeTime_;

        }

        public static Parser<S2CAchieveInfoChangeResponse> PARSER = new AbstractParser<S2CAchieveInfoChangeResponse>()
        {
            @Override
            public S2CAchieveInfoChangeResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException
            {
                return new S2CAchieveInfoChangeResponse(input, extensionRegistry);
            }

        };

    }

    public static final class C2SReceiveAchieveRewardRequest extends GeneratedMessage implements C2SReceiveAchieveRewardRequestOrBuilder
    {

        private C2SReceiveAchieveRewardRequest(com.google.protobuf.GeneratedMessage.Builder<?> builder)
        {
            super(builder);
            unknownFields = builder.getUnknownFields();
        }

        private C2SReceiveAchieveRewardRequest(boolean noInit)
        {
            unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static C2SReceiveAchieveRewardRequest getDefaultInstance()
        {
            return defaultInstance;
        }

        public C2SReceiveAchieveRewardRequest getDefaultInstanceForType()
        {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields()
        {
            return unknownFields;
        }


        private C2SReceiveAchieveRewardRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
        {
            initFields();
            int mutable_bitField0_ = 0;
            com.google.protobuf.UnknownFieldSet.Builder unknownFields = com.google.protobuf.UnknownFieldSet.newBuilder();
            try
            {
                boolean done = false;
                do
                {
                    if (done)
                    {
                        break;
                    }
                    int tag = input.readTag();
                    switch (tag)
                    {
                    case 0: // '\0'
                        done = true;
                        break;

                    default:
                        if (!parseUnknownField(input, unknownFields, extensionRegistry, tag))
                        {
                            done = true;
                        }
                        break;

                    case 8: // '\b'
                        bitField0_ |= 1;
                        achieveType_ = input.readInt32();
                        break;
                    }
                } while (true);
            }
            catch (InvalidProtocolBufferException e)
            {
                throw e.setUnfinishedMessage(this);
            }
            catch (IOException e)
            {
                throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
            }
            finally
            {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final com.google.protobuf.Descriptors.Descriptor getDescriptor()
        {
            return PTask.internal_static_Game_ServerCore_logic_pb_C2SReceiveAchieveRewardRequest_descriptor;
        }

        protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
        {
            return PTask.internal_static_Game_ServerCore_logic_pb_C2SReceiveAchieveRewardRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest.class, Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest.Builder.class);
        }

        public Parser<Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest> getParserForType()
        {
            return PARSER;
        }

        public boolean hasAchieveType()
        {
            return (bitField0_ & 1) == 1;
        }

        public int getAchieveType()
        {
            return achieveType_;
        }

        private void initFields()
        {
            achieveType_ = 0;
        }

        public final boolean isInitialized()
        {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1)
            {
                return isInitialized == 1;
            }
            if (!hasAchieveType())
            {
                memoizedIsInitialized = 0;
                return false;
            } else
            {
                memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output)
            throws IOException
        {
            getSerializedSize();
            if ((bitField0_ & 1) == 1)
            {
                output.writeInt32(1, achieveType_);
            }
            getUnknownFields().writeTo(output);
        }

        public int getSerializedSize()
        {
            int size = memoizedSerializedSize;
            if (size != -1)
            {
                return size;
            }
            size = 0;
            if ((bitField0_ & 1) == 1)
            {
                size += CodedOutputStream.computeInt32Size(1, achieveType_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        protected Object writeReplace()
            throws ObjectStreamException
        {
            return super.writeReplace();
        }

        public static Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest parseFrom(ByteString data)
            throws InvalidProtocolBufferException
        {
            return (Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest)PARSER.parseFrom(data);
        }

        public static Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
        {
            return (Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest)PARSER.parseFrom(data, extensionRegistry);
        }

        public static Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest parseFrom(byte data[])
            throws InvalidProtocolBufferException
        {
            return (Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest)PARSER.parseFrom(data);
        }

        public static Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest parseFrom(byte data[], ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
        {
            return (Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest)PARSER.parseFrom(data, extensionRegistry);
        }

        public static Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest parseFrom(InputStream input)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest)PARSER.parseFrom(input);
        }

        public static Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest)PARSER.parseFrom(input, extensionRegistry);
        }

        public static Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest parseDelimitedFrom(InputStream input)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest)PARSER.parseDelimitedFrom(input);
        }

        public static Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest)PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest parseFrom(CodedInputStream input)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest)PARSER.parseFrom(input);
        }

        public static Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest)PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder()
        {
            return Builder.create();
        }

        public Builder newBuilderForType()
        {
            return newBuilder();
        }

        public static Builder newBuilder(Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest prototype)
        {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder()
        {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(com.google.protobuf.GeneratedMessage.BuilderParent parent)
        {
            Builder builder = new Builder(parent);
            return builder;
        }

        private static final C2SReceiveAchieveRewardRequest defaultInstance;
        private final UnknownFieldSet unknownFields;
        private int bitField0_;
        public static final int ACHIEVETYPE_FIELD_NUMBER = 1;
        private int achieveType_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private static final long serialVersionUID = 0L;

        static 
        {
            defaultInstance = new C2SReceiveAchieveRewardRequest(true);
            defaultInstance.initFields();
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessage.Builder<Builder>
            implements Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequestOrBuilder
        {

            public static final com.google.protobuf.Descriptors.Descriptor getDescriptor()
            {
                return PTask.internal_static_Game_ServerCore_logic_pb_C2SReceiveAchieveRewardRequest_descriptor;
            }

            protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
            {
                return PTask.internal_static_Game_ServerCore_logic_pb_C2SReceiveAchieveRewardRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest.class, Builder.class);
            }

            private Builder()
            {
                maybeForceBuilderInitialization();
            }

            private Builder(com.google.protobuf.GeneratedMessage.BuilderParent parent)
            {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization()
            {
                if (Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest.alwaysUseFieldBuilders)
                {
                }
            }

            private static Builder create()
            {
                return new Builder();
            }

            public Builder clear()
            {
                super.clear();
                achieveType_ = 0;
                bitField0_ = bitField0_ & -2;
                return this;
            }

            public Builder clone()
            {
                return create().mergeFrom(buildPartial());
            }

            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType()
            {
                return PTask.internal_static_Game_ServerCore_logic_pb_C2SReceiveAchieveRewardRequest_descriptor;
            }

            public Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest getDefaultInstanceForType()
            {
                return Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest.getDefaultInstance();
            }

            public Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest build()
            {
                Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest result = buildPartial();
                if (!result.isInitialized())
                {
                    throw newUninitializedMessageException(result);
                } else
                {
                    return result;
                }
            }

            public Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest buildPartial()
            {
                Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest result = new Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1)
                {
                    to_bitField0_ |= 1;
                }
                result.achieveType_ = achieveType_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder mergeFrom(com.google.protobuf.Message other)
            {
                if (other instanceof Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest)
                {
                    return mergeFrom((Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest)other);
                } else
                {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest other)
            {
                if (other == Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest.getDefaultInstance())
                {
                    return this;
                }
                if (other.hasAchieveType())
                {
                    setAchieveType(other.getAchieveType());
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized()
            {
                if (!hasAchieveType())
                {
                    return false;
                } else
                {
                    return true;
                }
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException
            {
                Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest parsedMessage = null;
                try
                {
                    parsedMessage = (Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest)Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest.PARSER.parsePartialFrom(input, extensionRegistry);
                }
                catch (InvalidProtocolBufferException e)
                {
                    parsedMessage = (Game.ServerCore.logic.pb.PTask.C2SReceiveAchieveRewardRequest)e.getUnfinishedMessage();
                    throw e;
                }
                finally
                {
                    if (parsedMessage != null)
                    {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasAchieveType()
            {
                return (bitField0_ & 1) == 1;
            }

            public int getAchieveType()
            {
                return achieveType_;
            }

            public Builder setAchieveType(int value)
            {
                bitField0_ |= 1;
                achieveType_ = value;
                onChanged();
                return this;
            }

            public Builder clearAchieveType()
            {
                bitField0_ = bitField0_ & -2;
                achieveType_ = 0;
                onChanged();
                return this;
            }

            private int bitField0_;
            private int achieveType_;

        }

        public static Parser<C2SReceiveAchieveRewardRequest> PARSER = new AbstractParser<C2SReceiveAchieveRewardRequest>()
        {
            @Override
            public C2SReceiveAchieveRewardRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException
            {
                return new C2SReceiveAchieveRewardRequest(input, extensionRegistry);
            }

        };

    }

    public static final class S2CReceiveAchieveRewardResponse extends GeneratedMessage implements S2CReceiveAchieveRewardResponseOrBuilder
    {

        private S2CReceiveAchieveRewardResponse(com.google.protobuf.GeneratedMessage.Builder<?> builder)
        {
            super(builder);
            unknownFields = builder.getUnknownFields();
        }

        private S2CReceiveAchieveRewardResponse(boolean noInit)
        {
            unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static S2CReceiveAchieveRewardResponse getDefaultInstance()
        {
            return defaultInstance;
        }

        public S2CReceiveAchieveRewardResponse getDefaultInstanceForType()
        {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields()
        {
            return unknownFields;
        }

        private S2CReceiveAchieveRewardResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
        {
            initFields();
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try
            {
                boolean done = false;
                do
                {
                    if (done)
                    {
                        break;
                    }
                    int tag = input.readTag();
                    switch (tag)
                    {
                    case 0: // '\0'
                        done = true;
                        break;

                    default:
                        if (!parseUnknownField(input, unknownFields, extensionRegistry, tag))
                        {
                            done = true;
                        }
                        break;

                    case 8: // '\b'
                        bitField0_ |= 1;
                        achieveType_ = input.readInt32();
                        break;
                    }
                } while (true);
            }
            catch (InvalidProtocolBufferException e)
            {
                throw e.setUnfinishedMessage(this);
            }
            catch (IOException e)
            {
                throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
            }
            finally
            {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final com.google.protobuf.Descriptors.Descriptor getDescriptor()
        {
            return PTask.internal_static_Game_ServerCore_logic_pb_S2CReceiveAchieveRewardResponse_descriptor;
        }

        protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
        {
            return PTask.internal_static_Game_ServerCore_logic_pb_S2CReceiveAchieveRewardResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse.class, Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse.Builder.class);
        }

        public Parser<Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse> getParserForType()
        {
            return PARSER;
        }

        public boolean hasAchieveType()
        {
            return (bitField0_ & 1) == 1;
        }

        public int getAchieveType()
        {
            return achieveType_;
        }

        private void initFields()
        {
            achieveType_ = 0;
        }

        public final boolean isInitialized()
        {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1)
            {
                return isInitialized == 1;
            }
            if (!hasAchieveType())
            {
                memoizedIsInitialized = 0;
                return false;
            } else
            {
                memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output)
            throws IOException
        {
            getSerializedSize();
            if ((bitField0_ & 1) == 1)
            {
                output.writeInt32(1, achieveType_);
            }
            getUnknownFields().writeTo(output);
        }

        public int getSerializedSize()
        {
            int size = memoizedSerializedSize;
            if (size != -1)
            {
                return size;
            }
            size = 0;
            if ((bitField0_ & 1) == 1)
            {
                size += CodedOutputStream.computeInt32Size(1, achieveType_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        protected Object writeReplace()
            throws ObjectStreamException
        {
            return super.writeReplace();
        }

        public static Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse parseFrom(ByteString data)
            throws InvalidProtocolBufferException
        {
            return (Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse)PARSER.parseFrom(data);
        }

        public static Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
        {
            return (Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse)PARSER.parseFrom(data, extensionRegistry);
        }

        public static Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse parseFrom(byte data[])
            throws InvalidProtocolBufferException
        {
            return (Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse)PARSER.parseFrom(data);
        }

        public static Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse parseFrom(byte data[], ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
        {
            return (Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse)PARSER.parseFrom(data, extensionRegistry);
        }

        public static Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse parseFrom(InputStream input)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse)PARSER.parseFrom(input);
        }

        public static Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse)PARSER.parseFrom(input, extensionRegistry);
        }

        public static Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse parseDelimitedFrom(InputStream input)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse)PARSER.parseDelimitedFrom(input);
        }

        public static Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse)PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse parseFrom(CodedInputStream input)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse)PARSER.parseFrom(input);
        }

        public static Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse)PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder()
        {
            return Builder.create();
        }

        public Builder newBuilderForType()
        {
            return newBuilder();
        }

        public static Builder newBuilder(Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse prototype)
        {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder()
        {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(com.google.protobuf.GeneratedMessage.BuilderParent parent)
        {
            Builder builder = new Builder(parent);
            return builder;
        }

        private static final S2CReceiveAchieveRewardResponse defaultInstance;
        private final UnknownFieldSet unknownFields;
        private int bitField0_;
        public static final int ACHIEVETYPE_FIELD_NUMBER = 1;
        private int achieveType_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private static final long serialVersionUID = 0L;

        static 
        {
            defaultInstance = new S2CReceiveAchieveRewardResponse(true);
            defaultInstance.initFields();
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessage.Builder<Builder>
            implements Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponseOrBuilder
        {

            public static final com.google.protobuf.Descriptors.Descriptor getDescriptor()
            {
                return PTask.internal_static_Game_ServerCore_logic_pb_S2CReceiveAchieveRewardResponse_descriptor;
            }

            protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
            {
                return PTask.internal_static_Game_ServerCore_logic_pb_S2CReceiveAchieveRewardResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse.class, Builder.class);
            }

            private Builder()
            {
                maybeForceBuilderInitialization();
            }

            private Builder(com.google.protobuf.GeneratedMessage.BuilderParent parent)
            {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization()
            {
                if (Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse.alwaysUseFieldBuilders)
                {
                }
            }

            private static Builder create()
            {
                return new Builder();
            }

            public Builder clear()
            {
                super.clear();
                achieveType_ = 0;
                bitField0_ = bitField0_ & -2;
                return this;
            }

            public Builder clone()
            {
                return create().mergeFrom(buildPartial());
            }

            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType()
            {
                return PTask.internal_static_Game_ServerCore_logic_pb_S2CReceiveAchieveRewardResponse_descriptor;
            }

            public Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse getDefaultInstanceForType()
            {
                return Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse.getDefaultInstance();
            }

            public Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse build()
            {
                Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse result = buildPartial();
                if (!result.isInitialized())
                {
                    throw newUninitializedMessageException(result);
                } else
                {
                    return result;
                }
            }

            public Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse buildPartial()
            {
                Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse result = new Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1)
                {
                    to_bitField0_ |= 1;
                }
                result.achieveType_ = achieveType_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder mergeFrom(com.google.protobuf.Message other)
            {
                if (other instanceof Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse)
                {
                    return mergeFrom((Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse)other);
                } else
                {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse other)
            {
                if (other == Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse.getDefaultInstance())
                {
                    return this;
                }
                if (other.hasAchieveType())
                {
                    setAchieveType(other.getAchieveType());
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized()
            {
                if (!hasAchieveType())
                {
                    return false;
                } else
                {
                    return true;
                }
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException
            {
                Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse parsedMessage = null;
                try
                {
                    parsedMessage = (Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse)Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse.PARSER.parsePartialFrom(input, extensionRegistry);
                }
                catch (InvalidProtocolBufferException e)
                {
                    parsedMessage = (Game.ServerCore.logic.pb.PTask.S2CReceiveAchieveRewardResponse)e.getUnfinishedMessage();
                    throw e;
                }
                finally
                {
                    if (parsedMessage != null)
                    {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasAchieveType()
            {
                return (bitField0_ & 1) == 1;
            }

            public int getAchieveType()
            {
                return achieveType_;
            }

            public Builder setAchieveType(int value)
            {
                bitField0_ |= 1;
                achieveType_ = value;
                onChanged();
                return this;
            }

            public Builder clearAchieveType()
            {
                bitField0_ = bitField0_ & -2;
                achieveType_ = 0;
                onChanged();
                return this;
            }

            private int bitField0_;
            private int achieveType_;

        }

        public static Parser<S2CReceiveAchieveRewardResponse> PARSER = new AbstractParser<S2CReceiveAchieveRewardResponse>()
        {
            @Override
            public S2CReceiveAchieveRewardResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException
            {
                return new S2CReceiveAchieveRewardResponse(input, extensionRegistry);
            }

        };

    }

    public static final class PbAchieveInfo extends GeneratedMessage implements PbAchieveInfoOrBuilder
    {

        public static Parser<PbAchieveInfo> parser()
        {
            return PARSER;
        }

        private PbAchieveInfo(com.google.protobuf.GeneratedMessage.Builder<?> builder)
        {
            super(builder);
            unknownFields = builder.getUnknownFields();
        }

        private PbAchieveInfo(boolean noInit)
        {
            unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static PbAchieveInfo getDefaultInstance()
        {
            return defaultInstance;
        }

        public PbAchieveInfo getDefaultInstanceForType()
        {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields()
        {
            return unknownFields;
        }

        private PbAchieveInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
        {
            initFields();
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try
            {
                boolean done = false;
                do
                {
                    if (done)
                    {
                        break;
                    }
                    int tag = input.readTag();
                    switch (tag)
                    {
                    case 0: // '\0'
                        done = true;
                        break;

                    default:
                        if (!parseUnknownField(input, unknownFields, extensionRegistry, tag))
                        {
                            done = true;
                        }
                        break;

                    case 8: // '\b'
                        bitField0_ |= 1;
                        achieveType_ = input.readInt32();
                        break;

                    case 16: // '\020'
                        bitField0_ |= 2;
                        completeNum_ = input.readInt32();
                        break;

                    case 24: // '\030'
                        bitField0_ |= 4;
                        isReceive_ = input.readBool();
                        break;

                    case 32: // ' '
                        bitField0_ |= 8;
                        completeTime_ = input.readInt64();
                        break;
                    }
                } while (true);
            }
            catch (InvalidProtocolBufferException e)
            {
                throw e.setUnfinishedMessage(this);
            }
            catch (IOException e)
            {
                throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
            }
            finally
            {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final com.google.protobuf.Descriptors.Descriptor getDescriptor()
        {
            return PTask.internal_static_Game_ServerCore_logic_pb_PbAchieveInfo_descriptor;
        }

        protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
        {
            return PTask.internal_static_Game_ServerCore_logic_pb_PbAchieveInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(Game.ServerCore.logic.pb.PTask.PbAchieveInfo.class, Game.ServerCore.logic.pb.PTask.PbAchieveInfo.Builder.class);
        }

        public Parser<Game.ServerCore.logic.pb.PTask.PbAchieveInfo> getParserForType()
        {
            return PARSER;
        }

        public boolean hasAchieveType()
        {
            return (bitField0_ & 1) == 1;
        }

        public int getAchieveType()
        {
            return achieveType_;
        }

        public boolean hasCompleteNum()
        {
            return (bitField0_ & 2) == 2;
        }

        public int getCompleteNum()
        {
            return completeNum_;
        }

        public boolean hasIsReceive()
        {
            return (bitField0_ & 4) == 4;
        }

        public boolean getIsReceive()
        {
            return isReceive_;
        }

        public boolean hasCompleteTime()
        {
            return (bitField0_ & 8) == 8;
        }

        public long getCompleteTime()
        {
            return completeTime_;
        }

        private void initFields()
        {
            achieveType_ = 0;
            completeNum_ = 0;
            isReceive_ = false;
            completeTime_ = 0L;
        }

        public final boolean isInitialized()
        {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1)
            {
                return isInitialized == 1;
            }
            if (!hasAchieveType())
            {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasCompleteNum())
            {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasIsReceive())
            {
                memoizedIsInitialized = 0;
                return false;
            } else
            {
                memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output)
            throws IOException
        {
            getSerializedSize();
            if ((bitField0_ & 1) == 1)
            {
                output.writeInt32(1, achieveType_);
            }
            if ((bitField0_ & 2) == 2)
            {
                output.writeInt32(2, completeNum_);
            }
            if ((bitField0_ & 4) == 4)
            {
                output.writeBool(3, isReceive_);
            }
            if ((bitField0_ & 8) == 8)
            {
                output.writeInt64(4, completeTime_);
            }
            getUnknownFields().writeTo(output);
        }

        public int getSerializedSize()
        {
            int size = memoizedSerializedSize;
            if (size != -1)
            {
                return size;
            }
            size = 0;
            if ((bitField0_ & 1) == 1)
            {
                size += CodedOutputStream.computeInt32Size(1, achieveType_);
            }
            if ((bitField0_ & 2) == 2)
            {
                size += CodedOutputStream.computeInt32Size(2, completeNum_);
            }
            if ((bitField0_ & 4) == 4)
            {
                size += CodedOutputStream.computeBoolSize(3, isReceive_);
            }
            if ((bitField0_ & 8) == 8)
            {
                size += CodedOutputStream.computeInt64Size(4, completeTime_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        protected Object writeReplace()
            throws ObjectStreamException
        {
            return super.writeReplace();
        }

        public static Game.ServerCore.logic.pb.PTask.PbAchieveInfo parseFrom(ByteString data)
            throws InvalidProtocolBufferException
        {
            return (Game.ServerCore.logic.pb.PTask.PbAchieveInfo)PARSER.parseFrom(data);
        }

        public static Game.ServerCore.logic.pb.PTask.PbAchieveInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
        {
            return (Game.ServerCore.logic.pb.PTask.PbAchieveInfo)PARSER.parseFrom(data, extensionRegistry);
        }

        public static Game.ServerCore.logic.pb.PTask.PbAchieveInfo parseFrom(byte data[])
            throws InvalidProtocolBufferException
        {
            return (Game.ServerCore.logic.pb.PTask.PbAchieveInfo)PARSER.parseFrom(data);
        }

        public static Game.ServerCore.logic.pb.PTask.PbAchieveInfo parseFrom(byte data[], ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
        {
            return (Game.ServerCore.logic.pb.PTask.PbAchieveInfo)PARSER.parseFrom(data, extensionRegistry);
        }

        public static Game.ServerCore.logic.pb.PTask.PbAchieveInfo parseFrom(InputStream input)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.PbAchieveInfo)PARSER.parseFrom(input);
        }

        public static Game.ServerCore.logic.pb.PTask.PbAchieveInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.PbAchieveInfo)PARSER.parseFrom(input, extensionRegistry);
        }

        public static Game.ServerCore.logic.pb.PTask.PbAchieveInfo parseDelimitedFrom(InputStream input)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.PbAchieveInfo)PARSER.parseDelimitedFrom(input);
        }

        public static Game.ServerCore.logic.pb.PTask.PbAchieveInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.PbAchieveInfo)PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static Game.ServerCore.logic.pb.PTask.PbAchieveInfo parseFrom(CodedInputStream input)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.PbAchieveInfo)PARSER.parseFrom(input);
        }

        public static Game.ServerCore.logic.pb.PTask.PbAchieveInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.PbAchieveInfo)PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder()
        {
            return Builder.create();
        }

        public Builder newBuilderForType()
        {
            return newBuilder();
        }

        public static Builder newBuilder(Game.ServerCore.logic.pb.PTask.PbAchieveInfo prototype)
        {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder()
        {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(com.google.protobuf.GeneratedMessage.BuilderParent parent)
        {
            Builder builder = new Builder(parent);
            return builder;
        }

        private static final PbAchieveInfo defaultInstance;
        private final UnknownFieldSet unknownFields;
        private int bitField0_;
        public static final int ACHIEVETYPE_FIELD_NUMBER = 1;
        private int achieveType_;
        public static final int COMPLETENUM_FIELD_NUMBER = 2;
        private int completeNum_;
        public static final int ISRECEIVE_FIELD_NUMBER = 3;
        private boolean isReceive_;
        public static final int COMPLETETIME_FIELD_NUMBER = 4;
        private long completeTime_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private static final long serialVersionUID = 0L;

        static 
        {
            defaultInstance = new PbAchieveInfo(true);
            defaultInstance.initFields();
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessage.Builder<Builder>
            implements Game.ServerCore.logic.pb.PTask.PbAchieveInfoOrBuilder
        {

            public static final com.google.protobuf.Descriptors.Descriptor getDescriptor()
            {
                return PTask.internal_static_Game_ServerCore_logic_pb_PbAchieveInfo_descriptor;
            }

            protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
            {
                return PTask.internal_static_Game_ServerCore_logic_pb_PbAchieveInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(Game.ServerCore.logic.pb.PTask.PbAchieveInfo.class, Builder.class);
            }

            private Builder()
            {
                maybeForceBuilderInitialization();
            }

            private Builder(com.google.protobuf.GeneratedMessage.BuilderParent parent)
            {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization()
            {
                if (Game.ServerCore.logic.pb.PTask.PbAchieveInfo.alwaysUseFieldBuilders)
                {
                }
            }

            private static Builder create()
            {
                return new Builder();
            }

            public Builder clear()
            {
                super.clear();
                achieveType_ = 0;
                bitField0_ = bitField0_ & -2;
                completeNum_ = 0;
                bitField0_ = bitField0_ & -3;
                isReceive_ = false;
                bitField0_ = bitField0_ & -5;
                completeTime_ = 0L;
                bitField0_ = bitField0_ & -9;
                return this;
            }

            public Builder clone()
            {
                return create().mergeFrom(buildPartial());
            }

            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType()
            {
                return PTask.internal_static_Game_ServerCore_logic_pb_PbAchieveInfo_descriptor;
            }

            public Game.ServerCore.logic.pb.PTask.PbAchieveInfo getDefaultInstanceForType()
            {
                return Game.ServerCore.logic.pb.PTask.PbAchieveInfo.getDefaultInstance();
            }

            public Game.ServerCore.logic.pb.PTask.PbAchieveInfo build()
            {
                Game.ServerCore.logic.pb.PTask.PbAchieveInfo result = buildPartial();
                if (!result.isInitialized())
                {
                    throw newUninitializedMessageException(result);
                } else
                {
                    return result;
                }
            }

            public Game.ServerCore.logic.pb.PTask.PbAchieveInfo buildPartial()
            {
                Game.ServerCore.logic.pb.PTask.PbAchieveInfo result = new Game.ServerCore.logic.pb.PTask.PbAchieveInfo(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1)
                {
                    to_bitField0_ |= 1;
                }
                result.achieveType_ = achieveType_;
                if ((from_bitField0_ & 2) == 2)
                {
                    to_bitField0_ |= 2;
                }
                result.completeNum_ = completeNum_;
                if ((from_bitField0_ & 4) == 4)
                {
                    to_bitField0_ |= 4;
                }
                result.isReceive_ = isReceive_;
                if ((from_bitField0_ & 8) == 8)
                {
                    to_bitField0_ |= 8;
                }
                result.completeTime_ = completeTime_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder mergeFrom(com.google.protobuf.Message other)
            {
                if (other instanceof Game.ServerCore.logic.pb.PTask.PbAchieveInfo)
                {
                    return mergeFrom((Game.ServerCore.logic.pb.PTask.PbAchieveInfo)other);
                } else
                {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(Game.ServerCore.logic.pb.PTask.PbAchieveInfo other)
            {
                if (other == Game.ServerCore.logic.pb.PTask.PbAchieveInfo.getDefaultInstance())
                {
                    return this;
                }
                if (other.hasAchieveType())
                {
                    setAchieveType(other.getAchieveType());
                }
                if (other.hasCompleteNum())
                {
                    setCompleteNum(other.getCompleteNum());
                }
                if (other.hasIsReceive())
                {
                    setIsReceive(other.getIsReceive());
                }
                if (other.hasCompleteTime())
                {
                    setCompleteTime(other.getCompleteTime());
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized()
            {
                if (!hasAchieveType())
                {
                    return false;
                }
                if (!hasCompleteNum())
                {
                    return false;
                }
                return hasIsReceive();
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException
            {
                Game.ServerCore.logic.pb.PTask.PbAchieveInfo parsedMessage = null;
                try
                {
                    parsedMessage = (Game.ServerCore.logic.pb.PTask.PbAchieveInfo)Game.ServerCore.logic.pb.PTask.PbAchieveInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                }
                catch (InvalidProtocolBufferException e)
                {
                    parsedMessage = (Game.ServerCore.logic.pb.PTask.PbAchieveInfo)e.getUnfinishedMessage();
                    throw e;
                }
                finally
                {
                    if (parsedMessage != null)
                    {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasAchieveType()
            {
                return (bitField0_ & 1) == 1;
            }

            public int getAchieveType()
            {
                return achieveType_;
            }

            public Builder setAchieveType(int value)
            {
                bitField0_ |= 1;
                achieveType_ = value;
                onChanged();
                return this;
            }

            public Builder clearAchieveType()
            {
                bitField0_ = bitField0_ & -2;
                achieveType_ = 0;
                onChanged();
                return this;
            }

            public boolean hasCompleteNum()
            {
                return (bitField0_ & 2) == 2;
            }

            public int getCompleteNum()
            {
                return completeNum_;
            }

            public Builder setCompleteNum(int value)
            {
                bitField0_ |= 2;
                completeNum_ = value;
                onChanged();
                return this;
            }

            public Builder clearCompleteNum()
            {
                bitField0_ = bitField0_ & -3;
                completeNum_ = 0;
                onChanged();
                return this;
            }

            public boolean hasIsReceive()
            {
                return (bitField0_ & 4) == 4;
            }

            public boolean getIsReceive()
            {
                return isReceive_;
            }

            public Builder setIsReceive(boolean value)
            {
                bitField0_ |= 4;
                isReceive_ = value;
                onChanged();
                return this;
            }

            public Builder clearIsReceive()
            {
                bitField0_ = bitField0_ & -5;
                isReceive_ = false;
                onChanged();
                return this;
            }

            public boolean hasCompleteTime()
            {
                return (bitField0_ & 8) == 8;
            }

            public long getCompleteTime()
            {
                return completeTime_;
            }

            public Builder setCompleteTime(long value)
            {
                bitField0_ |= 8;
                completeTime_ = value;
                onChanged();
                return this;
            }

            public Builder clearCompleteTime()
            {
                bitField0_ = bitField0_ & -9;
                completeTime_ = 0L;
                onChanged();
                return this;
            }

            private int bitField0_;
            private int achieveType_;
            private int completeNum_;
            private boolean isReceive_;
            private long completeTime_;

        }

        public static Parser<PbAchieveInfo> PARSER = new AbstractParser<PbAchieveInfo>()
        {
            @Override
            public PbAchieveInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException
            {
                return new PbAchieveInfo(input, extensionRegistry);
            }

        };

    }

    public static final class PbChapterInfo extends GeneratedMessage implements PbChapterInfoOrBuilder
    {

        private PbChapterInfo(com.google.protobuf.GeneratedMessage.Builder<?> builder)
        {
            super(builder);
            unknownFields = builder.getUnknownFields();
        }

        private PbChapterInfo(boolean noInit)
        {
            unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static PbChapterInfo getDefaultInstance()
        {
            return defaultInstance;
        }

        public PbChapterInfo getDefaultInstanceForType()
        {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields()
        {
            return unknownFields;
        }

        private PbChapterInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
        {
            initFields();
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try
            {
                boolean done = false;
                do
                {
                    if (done)
                    {
                        break;
                    }
                    int tag = input.readTag();
                    switch (tag)
                    {
                    case 0: // '\0'
                        done = true;
                        break;

                    default:
                        if (!parseUnknownField(input, unknownFields, extensionRegistry, tag))
                        {
                            done = true;
                        }
                        break;

                    case 8: // '\b'
                        bitField0_ |= 1;
                        chapterId_ = input.readInt32();
                        break;

                    case 16: // '\020'
                        bitField0_ |= 2;
                        isReceive_ = input.readBool();
                        break;

                    case 26: // '\032'
                        if ((mutable_bitField0_ & 4) != 4)
                        {
                            taskList_ = new ArrayList<>();
                            mutable_bitField0_ |= 4;
                        }
                        taskList_.add(input.readMessage(Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo.PARSER, extensionRegistry));
                        break;
                    }
                } while (true);
            }
            catch (InvalidProtocolBufferException e)
            {
                throw e.setUnfinishedMessage(this);
            }
            catch (IOException e)
            {
                throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
            }
            finally
            {
                if ((mutable_bitField0_ & 4) == 4)
                {
                    taskList_ = Collections.unmodifiableList(taskList_);
                }
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final com.google.protobuf.Descriptors.Descriptor getDescriptor()
        {
            return PTask.internal_static_Game_ServerCore_logic_pb_PbChapterInfo_descriptor;
        }

        protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
        {
            return PTask.internal_static_Game_ServerCore_logic_pb_PbChapterInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(Game.ServerCore.logic.pb.PTask.PbChapterInfo.class, Game.ServerCore.logic.pb.PTask.PbChapterInfo.Builder.class);
        }

        public Parser<Game.ServerCore.logic.pb.PTask.PbChapterInfo> getParserForType()
        {
            return PARSER;
        }

        public boolean hasChapterId()
        {
            return (bitField0_ & 1) == 1;
        }

        public int getChapterId()
        {
            return chapterId_;
        }

        public boolean hasIsReceive()
        {
            return (bitField0_ & 2) == 2;
        }

        public boolean getIsReceive()
        {
            return isReceive_;
        }

        public List<Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo> getTaskListList()
        {
            return taskList_;
        }

        public List<? extends Game.ServerCore.logic.pb.PTask.PbChapterTaskInfoOrBuilder> getTaskListOrBuilderList()
        {
            return taskList_;
        }

        public int getTaskListCount()
        {
            return taskList_.size();
        }

        public Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo getTaskList(int index)
        {
            return taskList_.get(index);
        }

        public Game.ServerCore.logic.pb.PTask.PbChapterTaskInfoOrBuilder getTaskListOrBuilder(int index)
        {
            return taskList_.get(index);
        }

        private void initFields()
        {
            chapterId_ = 0;
            isReceive_ = false;
            taskList_ = Collections.emptyList();
        }

        public final boolean isInitialized()
        {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1)
            {
                return isInitialized == 1;
            }
            if (!hasChapterId())
            {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasIsReceive())
            {
                memoizedIsInitialized = 0;
                return false;
            }
            for (int i = 0; i < getTaskListCount(); i++)
            {
                if (!getTaskList(i).isInitialized())
                {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }

            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output)
            throws IOException
        {
            getSerializedSize();
            if ((bitField0_ & 1) == 1)
            {
                output.writeInt32(1, chapterId_);
            }
            if ((bitField0_ & 2) == 2)
            {
                output.writeBool(2, isReceive_);
            }
            for (int i = 0; i < taskList_.size(); i++)
            {
                output.writeMessage(3, taskList_.get(i));
            }

            getUnknownFields().writeTo(output);
        }

        public int getSerializedSize()
        {
            int size = memoizedSerializedSize;
            if (size != -1)
            {
                return size;
            }
            size = 0;
            if ((bitField0_ & 1) == 1)
            {
                size += CodedOutputStream.computeInt32Size(1, chapterId_);
            }
            if ((bitField0_ & 2) == 2)
            {
                size += CodedOutputStream.computeBoolSize(2, isReceive_);
            }
            for (int i = 0; i < taskList_.size(); i++)
            {
                size += CodedOutputStream.computeMessageSize(3, taskList_.get(i));
            }

            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        protected Object writeReplace()
            throws ObjectStreamException
        {
            return super.writeReplace();
        }

        public static Game.ServerCore.logic.pb.PTask.PbChapterInfo parseFrom(ByteString data)
            throws InvalidProtocolBufferException
        {
            return (Game.ServerCore.logic.pb.PTask.PbChapterInfo)PARSER.parseFrom(data);
        }

        public static Game.ServerCore.logic.pb.PTask.PbChapterInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
        {
            return (Game.ServerCore.logic.pb.PTask.PbChapterInfo)PARSER.parseFrom(data, extensionRegistry);
        }

        public static Game.ServerCore.logic.pb.PTask.PbChapterInfo parseFrom(byte data[])
            throws InvalidProtocolBufferException
        {
            return (Game.ServerCore.logic.pb.PTask.PbChapterInfo)PARSER.parseFrom(data);
        }

        public static Game.ServerCore.logic.pb.PTask.PbChapterInfo parseFrom(byte data[], ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
        {
            return (Game.ServerCore.logic.pb.PTask.PbChapterInfo)PARSER.parseFrom(data, extensionRegistry);
        }

        public static Game.ServerCore.logic.pb.PTask.PbChapterInfo parseFrom(InputStream input)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.PbChapterInfo)PARSER.parseFrom(input);
        }

        public static Game.ServerCore.logic.pb.PTask.PbChapterInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.PbChapterInfo)PARSER.parseFrom(input, extensionRegistry);
        }

        public static Game.ServerCore.logic.pb.PTask.PbChapterInfo parseDelimitedFrom(InputStream input)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.PbChapterInfo)PARSER.parseDelimitedFrom(input);
        }

        public static Game.ServerCore.logic.pb.PTask.PbChapterInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.PbChapterInfo)PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static Game.ServerCore.logic.pb.PTask.PbChapterInfo parseFrom(CodedInputStream input)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.PbChapterInfo)PARSER.parseFrom(input);
        }

        public static Game.ServerCore.logic.pb.PTask.PbChapterInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.PbChapterInfo)PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder()
        {
            return Builder.create();
        }

        public Builder newBuilderForType()
        {
            return newBuilder();
        }

        public static Builder newBuilder(Game.ServerCore.logic.pb.PTask.PbChapterInfo prototype)
        {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder()
        {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(com.google.protobuf.GeneratedMessage.BuilderParent parent)
        {
            Builder builder = new Builder(parent);
            return builder;
        }

        private static final PbChapterInfo defaultInstance;
        private final UnknownFieldSet unknownFields;
        private int bitField0_;
        public static final int CHAPTERID_FIELD_NUMBER = 1;
        private int chapterId_;
        public static final int ISRECEIVE_FIELD_NUMBER = 2;
        private boolean isReceive_;
        public static final int TASKLIST_FIELD_NUMBER = 3;
        private List<Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo> taskList_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private static final long serialVersionUID = 0L;

        static 
        {
            defaultInstance = new PbChapterInfo(true);
            defaultInstance.initFields();
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessage.Builder<Builder>
            implements Game.ServerCore.logic.pb.PTask.PbChapterInfoOrBuilder
        {

            public static final com.google.protobuf.Descriptors.Descriptor getDescriptor()
            {
                return PTask.internal_static_Game_ServerCore_logic_pb_PbChapterInfo_descriptor;
            }

            protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
            {
                return PTask.internal_static_Game_ServerCore_logic_pb_PbChapterInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(Game.ServerCore.logic.pb.PTask.PbChapterInfo.class, Builder.class);
            }

            private Builder()
            {
                maybeForceBuilderInitialization();
            }

            private Builder(com.google.protobuf.GeneratedMessage.BuilderParent parent)
            {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization()
            {
                if (Game.ServerCore.logic.pb.PTask.PbChapterInfo.alwaysUseFieldBuilders)
                {
                    getTaskListFieldBuilder();
                }
            }

            private static Builder create()
            {
                return new Builder();
            }

            public Builder clear()
            {
                super.clear();
                chapterId_ = 0;
                bitField0_ = bitField0_ & -2;
                isReceive_ = false;
                bitField0_ = bitField0_ & -3;
                if (taskListBuilder_ == null)
                {
                    taskList_ = Collections.emptyList();
                    bitField0_ = bitField0_ & -5;
                } else
                {
                    taskListBuilder_.clear();
                }
                return this;
            }

            public Builder clone()
            {
                return create().mergeFrom(buildPartial());
            }

            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType()
            {
                return PTask.internal_static_Game_ServerCore_logic_pb_PbChapterInfo_descriptor;
            }

            public Game.ServerCore.logic.pb.PTask.PbChapterInfo getDefaultInstanceForType()
            {
                return Game.ServerCore.logic.pb.PTask.PbChapterInfo.getDefaultInstance();
            }

            public Game.ServerCore.logic.pb.PTask.PbChapterInfo build()
            {
                Game.ServerCore.logic.pb.PTask.PbChapterInfo result = buildPartial();
                if (!result.isInitialized())
                {
                    throw newUninitializedMessageException(result);
                } else
                {
                    return result;
                }
            }

            public Game.ServerCore.logic.pb.PTask.PbChapterInfo buildPartial()
            {
                Game.ServerCore.logic.pb.PTask.PbChapterInfo result = new Game.ServerCore.logic.pb.PTask.PbChapterInfo(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1)
                {
                    to_bitField0_ |= 1;
                }
                result.chapterId_ = chapterId_;
                if ((from_bitField0_ & 2) == 2)
                {
                    to_bitField0_ |= 2;
                }
                result.isReceive_ = isReceive_;
                if (taskListBuilder_ == null)
                {
                    if ((bitField0_ & 4) == 4)
                    {
                        taskList_ = Collections.unmodifiableList(taskList_);
                        bitField0_ = bitField0_ & -5;
                    }
                    result.taskList_ = taskList_;
                } else
                {
                    result.taskList_ = taskListBuilder_.build();
                }
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder mergeFrom(com.google.protobuf.Message other)
            {
                if (other instanceof Game.ServerCore.logic.pb.PTask.PbChapterInfo)
                {
                    return mergeFrom((Game.ServerCore.logic.pb.PTask.PbChapterInfo)other);
                } else
                {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(Game.ServerCore.logic.pb.PTask.PbChapterInfo other)
            {
                if (other == Game.ServerCore.logic.pb.PTask.PbChapterInfo.getDefaultInstance())
                {
                    return this;
                }
                if (other.hasChapterId())
                {
                    setChapterId(other.getChapterId());
                }
                if (other.hasIsReceive())
                {
                    setIsReceive(other.getIsReceive());
                }
                if (taskListBuilder_ == null)
                {
                    if (!other.taskList_.isEmpty())
                    {
                        if (taskList_.isEmpty())
                        {
                            taskList_ = other.taskList_;
                            bitField0_ = bitField0_ & -5;
                        } else
                        {
                            ensureTaskListIsMutable();
                            taskList_.addAll(other.taskList_);
                        }
                        onChanged();
                    }
                } else
                if (!other.taskList_.isEmpty())
                {
                    if (taskListBuilder_.isEmpty())
                    {
                        taskListBuilder_.dispose();
                        taskListBuilder_ = null;
                        taskList_ = other.taskList_;
                        bitField0_ = bitField0_ & -5;
                        taskListBuilder_ = Game.ServerCore.logic.pb.PTask.PbChapterInfo.alwaysUseFieldBuilders ? getTaskListFieldBuilder() : null;
                    } else
                    {
                        taskListBuilder_.addAllMessages(other.taskList_);
                    }
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized()
            {
                if (!hasChapterId())
                {
                    return false;
                }
                if (!hasIsReceive())
                {
                    return false;
                }
                for (int i = 0; i < getTaskListCount(); i++)
                {
                    if (!getTaskList(i).isInitialized())
                    {
                        return false;
                    }
                }

                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException
            {
                Game.ServerCore.logic.pb.PTask.PbChapterInfo parsedMessage = null;
                try
                {
                    parsedMessage = (Game.ServerCore.logic.pb.PTask.PbChapterInfo)Game.ServerCore.logic.pb.PTask.PbChapterInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                }
                catch (InvalidProtocolBufferException e)
                {
                    parsedMessage = (Game.ServerCore.logic.pb.PTask.PbChapterInfo)e.getUnfinishedMessage();
                    throw e;
                }
                finally
                {
                    if (parsedMessage != null)
                    {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasChapterId()
            {
                return (bitField0_ & 1) == 1;
            }

            public int getChapterId()
            {
                return chapterId_;
            }

            public Builder setChapterId(int value)
            {
                bitField0_ |= 1;
                chapterId_ = value;
                onChanged();
                return this;
            }

            public Builder clearChapterId()
            {
                bitField0_ = bitField0_ & -2;
                chapterId_ = 0;
                onChanged();
                return this;
            }

            public boolean hasIsReceive()
            {
                return (bitField0_ & 2) == 2;
            }

            public boolean getIsReceive()
            {
                return isReceive_;
            }

            public Builder setIsReceive(boolean value)
            {
                bitField0_ |= 2;
                isReceive_ = value;
                onChanged();
                return this;
            }

            public Builder clearIsReceive()
            {
                bitField0_ = bitField0_ & -3;
                isReceive_ = false;
                onChanged();
                return this;
            }

            private void ensureTaskListIsMutable()
            {
                if ((bitField0_ & 4) != 4)
                {
                    taskList_ = new ArrayList<>(taskList_);
                    bitField0_ |= 4;
                }
            }

            public List<Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo> getTaskListList()
            {
                if (taskListBuilder_ == null)
                {
                    return Collections.unmodifiableList(taskList_);
                } else
                {
                    return taskListBuilder_.getMessageList();
                }
            }

            public int getTaskListCount()
            {
                if (taskListBuilder_ == null)
                {
                    return taskList_.size();
                } else
                {
                    return taskListBuilder_.getCount();
                }
            }

            public Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo getTaskList(int index)
            {
                if (taskListBuilder_ == null)
                {
                    return taskList_.get(index);
                } else
                {
                    return (Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo)taskListBuilder_.getMessage(index);
                }
            }

            public Builder setTaskList(int index, Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo value)
            {
                if (taskListBuilder_ == null)
                {
                    if (value == null)
                    {
                        throw new NullPointerException();
                    }
                    ensureTaskListIsMutable();
                    taskList_.set(index, value);
                    onChanged();
                } else
                {
                    taskListBuilder_.setMessage(index, value);
                }
                return this;
            }

            public Builder setTaskList(int index, Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo.Builder builderForValue)
            {
                if (taskListBuilder_ == null)
                {
                    ensureTaskListIsMutable();
                    taskList_.set(index, builderForValue.build());
                    onChanged();
                } else
                {
                    taskListBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addTaskList(Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo value)
            {
                if (taskListBuilder_ == null)
                {
                    if (value == null)
                    {
                        throw new NullPointerException();
                    }
                    ensureTaskListIsMutable();
                    taskList_.add(value);
                    onChanged();
                } else
                {
                    taskListBuilder_.addMessage(value);
                }
                return this;
            }

            public Builder addTaskList(int index, Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo value)
            {
                if (taskListBuilder_ == null)
                {
                    if (value == null)
                    {
                        throw new NullPointerException();
                    }
                    ensureTaskListIsMutable();
                    taskList_.add(index, value);
                    onChanged();
                } else
                {
                    taskListBuilder_.addMessage(index, value);
                }
                return this;
            }

            public Builder addTaskList(Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo.Builder builderForValue)
            {
                if (taskListBuilder_ == null)
                {
                    ensureTaskListIsMutable();
                    taskList_.add(builderForValue.build());
                    onChanged();
                } else
                {
                    taskListBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addTaskList(int index, Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo.Builder builderForValue)
            {
                if (taskListBuilder_ == null)
                {
                    ensureTaskListIsMutable();
                    taskList_.add(index, builderForValue.build());
                    onChanged();
                } else
                {
                    taskListBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllTaskList(Iterable<? extends Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo> values)
            {
                if (taskListBuilder_ == null)
                {
                    ensureTaskListIsMutable();
                    com.google.protobuf.GeneratedMessage.Builder.addAll(values, taskList_);
                    onChanged();
                } else
                {
                    taskListBuilder_.addAllMessages(values);
                }
                return this;
            }

            public Builder clearTaskList()
            {
                if (taskListBuilder_ == null)
                {
                    taskList_ = Collections.emptyList();
                    bitField0_ = bitField0_ & -5;
                    onChanged();
                } else
                {
                    taskListBuilder_.clear();
                }
                return this;
            }

            public Builder removeTaskList(int index)
            {
                if (taskListBuilder_ == null)
                {
                    ensureTaskListIsMutable();
                    taskList_.remove(index);
                    onChanged();
                } else
                {
                    taskListBuilder_.remove(index);
                }
                return this;
            }

            public Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo.Builder getTaskListBuilder(int index)
            {
                return (Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo.Builder)getTaskListFieldBuilder().getBuilder(index);
            }

            public Game.ServerCore.logic.pb.PTask.PbChapterTaskInfoOrBuilder getTaskListOrBuilder(int index)
            {
                if (taskListBuilder_ == null)
                {
                    return taskList_.get(index);
                } else
                {
                    return (Game.ServerCore.logic.pb.PTask.PbChapterTaskInfoOrBuilder)taskListBuilder_.getMessageOrBuilder(index);
                }
            }

            public List<? extends Game.ServerCore.logic.pb.PTask.PbChapterTaskInfoOrBuilder> getTaskListOrBuilderList()
            {
                if (taskListBuilder_ != null)
                {
                    return taskListBuilder_.getMessageOrBuilderList();
                } else
                {
                    return Collections.unmodifiableList(taskList_);
                }
            }

            public Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo.Builder addTaskListBuilder()
            {
                return (Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo.Builder)getTaskListFieldBuilder().addBuilder(Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo.getDefaultInstance());
            }

            public Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo.Builder addTaskListBuilder(int index)
            {
                return (Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo.Builder)getTaskListFieldBuilder().addBuilder(index, Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo.getDefaultInstance());
            }

            public List<Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo.Builder> getTaskListBuilderList()
            {
                return getTaskListFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilder<Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo, Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo.Builder, Game.ServerCore.logic.pb.PTask.PbChapterTaskInfoOrBuilder> getTaskListFieldBuilder()
            {
                if (taskListBuilder_ == null)
                {
                    taskListBuilder_ = new RepeatedFieldBuilder(taskList_, (bitField0_ & 4) == 4, getParentForChildren(), isClean());
                    taskList_ = null;
                }
                return taskListBuilder_;
            }

            private int bitField0_;
            private int chapterId_;
            private boolean isReceive_;
            private List<Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo> taskList_ = Collections.emptyList();

            private RepeatedFieldBuilder<Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo, Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo.Builder, Game.ServerCore.logic.pb.PTask.PbChapterTaskInfoOrBuilder> taskListBuilder_;


        }

        public static Parser<PbChapterInfo> PARSER = new AbstractParser<PbChapterInfo>()
        {
            @Override
            public PbChapterInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException
            {
                return new PbChapterInfo(input, extensionRegistry);
            }

        };

    }

    public static final class PbChapterTaskInfo extends GeneratedMessage implements PbChapterTaskInfoOrBuilder
    {

        private PbChapterTaskInfo(com.google.protobuf.GeneratedMessage.Builder<?> builder)
        {
            super(builder);
            unknownFields = builder.getUnknownFields();
        }

        private PbChapterTaskInfo(boolean noInit)
        {
            unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static PbChapterTaskInfo getDefaultInstance()
        {
            return defaultInstance;
        }

        public PbChapterTaskInfo getDefaultInstanceForType()
        {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields()
        {
            return unknownFields;
        }

        private PbChapterTaskInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
        {
            initFields();
            int mutable_bitField0_ = 0;
            com.google.protobuf.UnknownFieldSet.Builder unknownFields = com.google.protobuf.UnknownFieldSet.newBuilder();
            try
            {
                boolean done = false;
                do
                {
                    if (done)
                    {
                        break;
                    }
                    int tag = input.readTag();
                    switch (tag)
                    {
                    case 0: // '\0'
                        done = true;
                        break;

                    default:
                        if (!parseUnknownField(input, unknownFields, extensionRegistry, tag))
                        {
                            done = true;
                        }
                        break;

                    case 8: // '\b'
                        bitField0_ |= 1;
                        taskId_ = input.readInt32();
                        break;

                    case 16: // '\020'
                        bitField0_ |= 2;
                        completeNum_ = input.readInt32();
                        break;
                    }
                } while (true);
            }
            catch (InvalidProtocolBufferException e)
            {
                throw e.setUnfinishedMessage(this);
            }
            catch (IOException e)
            {
                throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
            }
            finally
            {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final com.google.protobuf.Descriptors.Descriptor getDescriptor()
        {
            return PTask.internal_static_Game_ServerCore_logic_pb_PbChapterTaskInfo_descriptor;
        }

        protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
        {
            return PTask.internal_static_Game_ServerCore_logic_pb_PbChapterTaskInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo.class, Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo.Builder.class);
        }

        public Parser<Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo> getParserForType()
        {
            return PARSER;
        }

        public boolean hasTaskId()
        {
            return (bitField0_ & 1) == 1;
        }

        public int getTaskId()
        {
            return taskId_;
        }

        public boolean hasCompleteNum()
        {
            return (bitField0_ & 2) == 2;
        }

        public int getCompleteNum()
        {
            return completeNum_;
        }

        private void initFields()
        {
            taskId_ = 0;
            completeNum_ = 0;
        }

        public final boolean isInitialized()
        {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1)
            {
                return isInitialized == 1;
            }
            if (!hasTaskId())
            {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasCompleteNum())
            {
                memoizedIsInitialized = 0;
                return false;
            } else
            {
                memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output)
            throws IOException
        {
            getSerializedSize();
            if ((bitField0_ & 1) == 1)
            {
                output.writeInt32(1, taskId_);
            }
            if ((bitField0_ & 2) == 2)
            {
                output.writeInt32(2, completeNum_);
            }
            getUnknownFields().writeTo(output);
        }

        public int getSerializedSize()
        {
            int size = memoizedSerializedSize;
            if (size != -1)
            {
                return size;
            }
            size = 0;
            if ((bitField0_ & 1) == 1)
            {
                size += CodedOutputStream.computeInt32Size(1, taskId_);
            }
            if ((bitField0_ & 2) == 2)
            {
                size += CodedOutputStream.computeInt32Size(2, completeNum_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        protected Object writeReplace()
            throws ObjectStreamException
        {
            return super.writeReplace();
        }

        public static Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo parseFrom(ByteString data)
            throws InvalidProtocolBufferException
        {
            return (Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo)PARSER.parseFrom(data);
        }

        public static Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
        {
            return (Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo)PARSER.parseFrom(data, extensionRegistry);
        }

        public static Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo parseFrom(byte data[])
            throws InvalidProtocolBufferException
        {
            return (Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo)PARSER.parseFrom(data);
        }

        public static Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo parseFrom(byte data[], ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
        {
            return (Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo)PARSER.parseFrom(data, extensionRegistry);
        }

        public static Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo parseFrom(InputStream input)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo)PARSER.parseFrom(input);
        }

        public static Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo)PARSER.parseFrom(input, extensionRegistry);
        }

        public static Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo parseDelimitedFrom(InputStream input)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo)PARSER.parseDelimitedFrom(input);
        }

        public static Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo)PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo parseFrom(CodedInputStream input)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo)PARSER.parseFrom(input);
        }

        public static Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException
        {
            return (Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo)PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder()
        {
            return Builder.create();
        }

        public Builder newBuilderForType()
        {
            return newBuilder();
        }

        public static Builder newBuilder(Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo prototype)
        {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder()
        {
            return newBuilder(this);
        }

        protected Builder newBuilderForType(com.google.protobuf.GeneratedMessage.BuilderParent parent)
        {
            Builder builder = new Builder(parent);
            return builder;
        }

        private static final PbChapterTaskInfo defaultInstance;
        private final UnknownFieldSet unknownFields;
        private int bitField0_;
        public static final int TASKID_FIELD_NUMBER = 1;
        private int taskId_;
        public static final int COMPLETENUM_FIELD_NUMBER = 2;
        private int completeNum_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private static final long serialVersionUID = 0L;

        static 
        {
            defaultInstance = new PbChapterTaskInfo(true);
            defaultInstance.initFields();
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessage.Builder<Builder>
            implements Game.ServerCore.logic.pb.PTask.PbChapterTaskInfoOrBuilder
        {

            public static final com.google.protobuf.Descriptors.Descriptor getDescriptor()
            {
                return PTask.internal_static_Game_ServerCore_logic_pb_PbChapterTaskInfo_descriptor;
            }

            protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
            {
                return PTask.internal_static_Game_ServerCore_logic_pb_PbChapterTaskInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo.class, Builder.class);
            }

            private Builder()
            {
                maybeForceBuilderInitialization();
            }

            private Builder(com.google.protobuf.GeneratedMessage.BuilderParent parent)
            {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization()
            {
                if (Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo.alwaysUseFieldBuilders)
                {
                }
            }

            private static Builder create()
            {
                return new Builder();
            }

            public Builder clear()
            {
                super.clear();
                taskId_ = 0;
                bitField0_ = bitField0_ & -2;
                completeNum_ = 0;
                bitField0_ = bitField0_ & -3;
                return this;
            }

            public Builder clone()
            {
                return create().mergeFrom(buildPartial());
            }

            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType()
            {
                return PTask.internal_static_Game_ServerCore_logic_pb_PbChapterTaskInfo_descriptor;
            }

            public Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo getDefaultInstanceForType()
            {
                return Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo.getDefaultInstance();
            }

            public Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo build()
            {
                Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo result = buildPartial();
                if (!result.isInitialized())
                {
                    throw newUninitializedMessageException(result);
                } else
                {
                    return result;
                }
            }

            public Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo buildPartial()
            {
                Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo result = new Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1)
                {
                    to_bitField0_ |= 1;
                }
                result.taskId_ = taskId_;
                if ((from_bitField0_ & 2) == 2)
                {
                    to_bitField0_ |= 2;
                }
                result.completeNum_ = completeNum_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder mergeFrom(com.google.protobuf.Message other)
            {
                if (other instanceof Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo)
                {
                    return mergeFrom((Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo)other);
                } else
                {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo other)
            {
                if (other == Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo.getDefaultInstance())
                {
                    return this;
                }
                if (other.hasTaskId())
                {
                    setTaskId(other.getTaskId());
                }
                if (other.hasCompleteNum())
                {
                    setCompleteNum(other.getCompleteNum());
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized()
            {
                if (!hasTaskId())
                {
                    return false;
                }
                return hasCompleteNum();
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException
            {
                Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo parsedMessage = null;
                try
                {
                    parsedMessage = (Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo)Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                }
                catch (InvalidProtocolBufferException e)
                {
                    parsedMessage = (Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo)e.getUnfinishedMessage();
                    throw e;
                }
                finally
                {
                    if (parsedMessage != null)
                    {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasTaskId()
            {
                return (bitField0_ & 1) == 1;
            }

            public int getTaskId()
            {
                return taskId_;
            }

            public Builder setTaskId(int value)
            {
                bitField0_ |= 1;
                taskId_ = value;
                onChanged();
                return this;
            }

            public Builder clearTaskId()
            {
                bitField0_ = bitField0_ & -2;
                taskId_ = 0;
                onChanged();
                return this;
            }

            public boolean hasCompleteNum()
            {
                return (bitField0_ & 2) == 2;
            }

            public int getCompleteNum()
            {
                return completeNum_;
            }

            public Builder setCompleteNum(int value)
            {
                bitField0_ |= 2;
                completeNum_ = value;
                onChanged();
                return this;
            }

            public Builder clearCompleteNum()
            {
                bitField0_ = bitField0_ & -3;
                completeNum_ = 0;
                onChanged();
                return this;
            }

            private int bitField0_;
            private int taskId_;
            private int completeNum_;

        }

        public static Parser<PbChapterTaskInfo> PARSER = new AbstractParser<PbChapterTaskInfo>()
        {
            @Override
            public PbChapterTaskInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException
            {
                return new PbChapterTaskInfo(input, extensionRegistry);
            }

        };

    }

    public static Descriptors.FileDescriptor getDescriptor()
    {
        return descriptor;
    }

    public static interface PbChapterTaskInfoOrBuilder extends MessageOrBuilder
    {

        public abstract boolean hasTaskId();

        public abstract int getTaskId();

        public abstract boolean hasCompleteNum();

        public abstract int getCompleteNum();
    }

    public static interface PbChapterInfoOrBuilder extends MessageOrBuilder
    {

        public abstract boolean hasChapterId();

        public abstract int getChapterId();

        public abstract boolean hasIsReceive();

        public abstract boolean getIsReceive();

        public abstract List<Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo> getTaskListList();

        public abstract Game.ServerCore.logic.pb.PTask.PbChapterTaskInfo getTaskList(int i);

        public abstract int getTaskListCount();

        public abstract List<? extends Game.ServerCore.logic.pb.PTask.PbChapterTaskInfoOrBuilder> getTaskListOrBuilderList();

        public abstract Game.ServerCore.logic.pb.PTask.PbChapterTaskInfoOrBuilder getTaskListOrBuilder(int i);
    }

    public static interface PbAchieveInfoOrBuilder extends MessageOrBuilder
    {

        public abstract boolean hasAchieveType();

        public abstract int getAchieveType();

        public abstract boolean hasCompleteNum();

        public abstract int getCompleteNum();

        public abstract boolean hasIsReceive();

        public abstract boolean getIsReceive();

        public abstract boolean hasCompleteTime();

        public abstract long getCompleteTime();
    }

    public static interface S2CReceiveAchieveRewardResponseOrBuilder extends MessageOrBuilder
    {

        public abstract boolean hasAchieveType();

        public abstract int getAchieveType();
    }

    public static interface C2SReceiveAchieveRewardRequestOrBuilder extends MessageOrBuilder
    {

        public abstract boolean hasAchieveType();

        public abstract int getAchieveType();
    }

    public static interface S2CAchieveInfoChangeResponseOrBuilder extends MessageOrBuilder
    {

        public abstract boolean hasAchieveType();

        public abstract int getAchieveType();

        public abstract boolean hasCompleteNum();

        public abstract int getCompleteNum();

        public abstract boolean hasCompleteTime();

        public abstract long getCompleteTime();
    }

}
