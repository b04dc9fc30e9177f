package Game.ServerCore.logic.pb;

public final class PCmd {


    private static com.google.protobuf.Descriptors.FileDescriptor
            descriptor;

    static {
        String[] descriptorData = {"\n\u000bp_cmd.proto\u0012\u0018Game.ServerCore.logic.pb*\u00b3P\n\u0005PBCMD\u0012\u001b\n\u0017CMDPBSessionInfoRequest\u0010d\u0012\u001b\n\u0017CMDPBLogicServerRequest\u0010e\u0012%\n!CMDPBSessionPressureUpdateRequest\u0010f\u0012#\n\u001fCMDPBLogicPressureUpdateRequest\u0010g\u0012\u001b\n\u0017CMDPBLobbyServerRequest\u0010j\u0012\u0011\n\rCMDLB2AULogin\u0010k\u0012\u0015\n\u0011CMDAU2LBLoginResp\u0010l\u0012\u001b\n\u0016CMDLG2LBAfterEnterGame\u0010\u00c7\u0001\u0012\u001d\n\u0018CMDLg2LbEnterMapValidate\u0010\u00c8\u0001\u0012\u001d\n\u0018CMDLb2LgEnterMapValidate\u0010\u00c9\u0001\u0012\u001e\n\u0019CMDPBPlayerOutLineRequest\u0010\u00ca\u0001\u0012!\n\u001cCMDProtoKickPlayerO",
                "ffRequest\u0010\u00cb\u0001\u0012!\n\u001cCMDSSProtoChatMessageRequest\u0010\u00d0\u0001\u0012\"\n\u001dCMDSSProtoChatMessageResponse\u0010\u00d1\u0001\u0012!\n\u001cCMDSSProtoSystemEmailRequest\u0010\u00d2\u0001\u0012\"\n\u001dCMDSSUpdatePlayerDatdaRequest\u0010\u00d3\u0001\u0012\u001f\n\u001aCMDSSSystemAnnounceRequest\u0010\u00d6\u0001\u0012\u001f\n\u001aCMDSSProtoLimitChatRequest\u0010\u00ea\u0001\u0012\u0019\n\u0014CMDLB2LGCreatePlayer\u0010\u00f8\u0001\u0012\u001d\n\u0018CMDLG2LBCreatePlayerResp\u0010\u00f9\u0001\u0012\u001d\n\u0018CMDLB2LGEnterAreaDungeon\u0010\u00fa\u0001\u0012\u0018\n\u0013CMDLG2LBChangeDrive\u0010\u00fb\u0001\u0012\u0014\n\u000fCMDLB2LGCostOil\u0010\u00fc\u0001\u0012\u001b\n\u0016CMDSSProtoEmailRequest\u0010\u00fd\u0001\u0012!\n\u001cCMDSSProto",
                "OfflineEmailResult\u0010\u00fe\u0001\u0012\u001f\n\u001aCMDLB2LGEnterGensWarBattle\u0010\u00ff\u0001\u0012\u001f\n\u001aCMDSSProtoGentesChangeInfo\u0010\u0080\u0002\u0012\u001e\n\u0019CMDLG2LGDungeonChangeInfo\u0010\u0081\u0002\u0012 \n\u001bCMDLB2LGAddCostMoneyRequest\u0010\u0082\u0002\u0012!\n\u001cCMDLG2LBAddCostMoneyResponse\u0010\u0083\u0002\u0012$\n\u001fCMDLB2LGUpdatePlayerNameRequest\u0010\u0085\u0002\u0012\"\n\u001dCMDLB2LGAddDelGensLandRequest\u0010\u0087\u0002\u0012 \n\u001bCMDLG2LBCheckAahieveRequest\u0010\u0088\u0002\u0012!\n\u001cCMDLB2LGCheckAahieveResponse\u0010\u0089\u0002\u0012\u001d\n\u0018CMDLG2LBPlayerReviveHome\u0010\u008b\u0002\u0012\u001e\n\u0019CMDLB2LGChangeAchieveInfo\u0010\u008c\u0002\u0012 \n\u001bCM",
                "DLG2LBPlayerStatisticsLog\u0010\u008d\u0002\u0012\u0018\n\u0013CMDLG2LBEquipChange\u0010\u008e\u0002\u0012\u0016\n\u0011CMDProtoGmRequest\u0010\u00e8\u0007\u0012\u001b\n\u0016CMDLG2BMBTEnterDungeon\u0010\u00d1\u000f\u0012\u001f\n\u001aCMDBMBT2LGEnterDungeonResp\u0010\u00d2\u000f\u0012\u001a\n\u0015CMDBT2LGBattleOffline\u0010\u00db\u000f\u0012\u001a\n\u0015CMDBT2BMClearRoleInfo\u0010\u00ee\u000f\u0012\u0017\n\u0012CMDSSPlayerOffline\u0010\u00ef\u000f\u0012$\n\u001fCMDLB2BTPreCreateGentesWarScene\u0010\u00f0\u000f\u0012(\n#CMDBT2BMPreCreateGentesWarSceneResp\u0010\u00f1\u000f\u0012\u001c\n\u0017CMDBT2LBOnGvsGBattleEnd\u0010\u00f2\u000f\u0012\u001b\n\u0016CMDBT2LBSyncBattleInfo\u0010\u00f3\u000f\u0012%\n CMDLG2BTRoleRoleComponentsChange\u0010\u00f4\u000f\u0012",
                "\u001c\n\u0017CMDBT2LGSyncCarrierInfo\u0010\u00f5\u000f\u0012\u001b\n\u0016CMDBT2BMSyncSceneCount\u0010\u00f6\u000f\u0012\u001c\n\u0017CMDBT2LGSignPlayerScene\u0010\u00f7\u000f\u0012\u0012\n\rCMDLG2BTAddHp\u0010\u00f8\u000f\u0012\u0013\n\u000eCMDLG2BTRevive\u0010\u00f9\u000f\u0012\u0016\n\u0011CMDLG2BTBreakFlag\u0010\u00fa\u000f\u0012\u0018\n\u0013CMDBT2LGTankUseItem\u0010\u00fb\u000f\u0012\u0014\n\u000fCMDLG2BTAddBuff\u0010\u00fc\u000f\u0012\u0017\n\u0012CMDLG2BTRemoveBuff\u0010\u00fd\u000f\u0012\u001a\n\u0015CMDLG2BTTankTrainBuff\u0010\u00fe\u000f\u0012\u0019\n\u0014CMDLG2BTSummonBlocks\u0010\u00ff\u000f\u0012\u0019\n\u0014CMDLG2BTSyncTankInfo\u0010\u0080\u0010\u0012\"\n\u001dCMDBT2LGOnPlayerAttackSuccess\u0010\u0081\u0010\u0012\u001f\n\u001aCMDBT2LGOnPlayerBeAttacked\u0010\u0082\u0010\u0012\u001a\n\u0015CMDBT2LBLGBattleEve",
                "nt\u0010\u0084\u0010\u0012\u0015\n\u0010CMDBT2LGSyncAttr\u0010\u0085\u0010\u0012\u001d\n\u0018CMDLG2BTWeaponInfoChange\u0010\u0087\u0010\u0012\u0019\n\u0014CMDLG2BTWeaponSelect\u0010\u0088\u0010\u0012\u001a\n\u0015CMDBT2LGCostEquipItem\u0010\u0089\u0010\u0012!\n\u001cCMDBT2LGLBOnLeaveBattleScene\u0010\u008c\u0010\u0012\u0017\n\u0012CMDLG2BTAttrChange\u0010\u008d\u0010\u0012\u001b\n\u0016CMDBT2BMRecycleDungeon\u0010\u008e\u0010\u0012\u0015\n\u0010CMDBT2LGDropItem\u0010\u008f\u0010\u0012\u001c\n\u0017CMDLG2BTCollectResource\u0010\u0090\u0010\u0012\u001b\n\u0016CMDBT2LGCollectSuccess\u0010\u0091\u0010\u0012\u0018\n\u0013CMDLG2BTQuitDungeon\u0010\u0092\u0010\u0012,\n&CMDProtoAnnouncementBoroadcastResponse\u0010\u0097\u00bf\u0005\u0012&\n CMDProtoGetServerPressureRequest\u0010\u0098\u00bf\u0005\u0012'\n",
                "!CMDProtoGetServerPressureResponse\u0010\u0099\u00bf\u0005\u0012\u001c\n\u0016CMDS2CUpdateServerTime\u0010\u009a\u00bf\u0005\u0012\u0014\n\u000eCMDS2CCrossDay\u0010\u009b\u00bf\u0005\u0012\u001d\n\u0017CMDProtoSDKLoginRequest\u0010\u00a1\u008d\u0006\u0012\u001b\n\u0015CMDProtoLoginResponse\u0010\u00c1\u009a\f\u0012\u001f\n\u0019CMDC2SCreatePlayerRequest\u0010\u00a2\u008d\u0006\u0012 \n\u001aCMDS2CCreatePlayerResponse\u0010\u00c2\u009a\f\u0012\"\n\u001cCMDC2SChoiceAreaEnterRequest\u0010\u00a3\u008d\u0006\u0012#\n\u001dCMDS2CChoiceAreaEnterResponse\u0010\u00c3\u009a\f\u0012\u001d\n\u0017CMDProtoEnterMapRequest\u0010\u00a4\u008d\u0006\u0012\u001e\n\u0018CMDProtoEnterMapResponse\u0010\u00c4\u009a\f\u0012\u001c\n\u0016CMDProtoUdpMapResponse\u0010\u00a4\u009b\f\u0012\u001b\n\u0015CMDS2CRefresh",
                "RoleData\u0010\u0086\u008e\u0006\u0012$\n\u001eCMDProtoUpdateGoldInfoResponse\u0010\u00c5\u009a\f\u0012\u001e\n\u0018CMDProtoWearEquipRequest\u0010\u00a5\u008d\u0006\u0012 \n\u001aCMDProtoUnWearEquipRequest\u0010\u00a6\u008d\u0006\u0012!\n\u001bCMDProtoUnWearEquipResponse\u0010\u00c8\u009a\f\u0012\u001f\n\u0019CMDProtoUpdateBagResponse\u0010\u00c9\u009a\f\u0012\u001c\n\u0016CMDProtoDelItemRequest\u0010\u00a8\u008d\u0006\u0012\u001d\n\u0017CMDProtoDelItemResponse\u0010\u00cb\u009a\f\u0012\u001c\n\u0016CMDProtoUseItemRequest\u0010\u00a9\u008d\u0006\u0012\u001d\n\u0017CMDProtoUseItemResponse\u0010\u00cc\u009a\f\u0012!\n\u001bCMDProtoTakeDownItemRequest\u0010\u00aa\u008d\u0006\u0012\u001d\n\u0017CMDProtoMakeItemRequest\u0010\u00ab\u008d\u0006\u0012\u001e\n\u0018CMDProtoMakeItemResponse",
                "\u0010\u00cd\u009a\f\u0012\u0018\n\u0012CMDC2SLearnDrawing\u0010\u00ac\u008d\u0006\u0012\u0018\n\u0012CMDS2CLearnDrawing\u0010\u00ce\u009a\f\u0012!\n\u001bCMDC2SArrangementBagRequest\u0010\u00ae\u008d\u0006\u0012\"\n\u001cCMDS2CArrangementBagResponse\u0010\u00af\u008d\u0006\u0012!\n\u001bCMDProtoReplaceEquipRequest\u0010\u00b0\u008d\u0006\u0012\"\n\u001cCMDProtoReplaceEquipResponse\u0010\u00d1\u009a\f\u0012\u001f\n\u0019CMDS2CUpdateHonorResponse\u0010\u00d2\u009a\f\u0012+\n%CMDProtoUpdateExpAndLevelInfoResponse\u0010\u00d3\u009a\f\u0012\"\n\u001cCMDProtoMapFarmEnterResponse\u0010\u00d4\u009a\f\u0012!\n\u001bCMDProtoMapResAttackRequest\u0010\u00b5\u008d\u0006\u0012!\n\u001bCMDProtoExchangeItemRequest\u0010\u00b6\u008d\u0006\u0012&\n CMDProtoTakeAl",
                "lMapResItemRequest\u0010\u00b7\u008d\u0006\u0012\u001f\n\u0019CMDProtoPickUpItemRequest\u0010\u00b8\u008d\u0006\u0012&\n CMDProtoMapPlayerAttackedRequest\u0010\u00b9\u008d\u0006\u0012$\n\u001eCMDProtoPlayerHomeLandResponse\u0010\u00da\u009a\f\u0012!\n\u001bCMDProtoHomeAddBuildRequest\u0010\u00bb\u008d\u0006\u0012\"\n\u001cCMDProtoHomeAddBuildResponse\u0010\u00db\u009a\f\u0012\"\n\u001cCMDProtoHomeEditBuildRequest\u0010\u00bc\u008d\u0006\u0012#\n\u001dCMDProtoHomeEditBuildResponse\u0010\u00dc\u009a\f\u0012\"\n\u001cCMDProtoHomeMoveBuildRequest\u0010\u00bd\u008d\u0006\u0012#\n\u001dCMDProtoHomeMoveBuildResponse\u0010\u00dd\u009a\f\u0012\u001c\n\u0016CMDC2SOpenHomeBuilding\u0010\u00bf\u008d\u0006\u0012#\n\u001dCMDC2SHomeUnlock",
                "RegionRequest\u0010\u00c0\u008d\u0006\u0012$\n\u001eCMDS2CHomeUnlockRegionResponse\u0010\u00e0\u009a\f\u0012\u0017\n\u0011CMDC2SGetItemTips\u0010\u00c1\u008d\u0006\u0012\u0017\n\u0011CMDS2CGetItemTips\u0010\u00c2\u008d\u0006\u0012+\n%CMDC2SRefreshHomeUnlockRegionResource\u0010\u00c3\u008d\u0006\u0012+\n%CMDS2CRefreshHomeUnlockRegionResource\u0010\u00c4\u008d\u0006\u0012 \n\u001aCMDC2SLifeCollectionMapRes\u0010\u00c5\u008d\u0006\u0012 \n\u001aCMDS2CLifeCollectionMapRes\u0010\u00c6\u008d\u0006\u0012!\n\u001bCMDC2SStartCollectionMapRes\u0010\u00c7\u008d\u0006\u0012!\n\u001bCMDS2CStartCollectionMapRes\u0010\u00e7\u009a\f\u0012/\n)CMDProtoHomeBuidingFucntionUpdateResponse\u0010\u00e8\u009a\f\u0012\u001b\n\u0015CMDC2SMakingIt",
                "emStart\u0010\u00c9\u008d\u0006\u0012\u001c\n\u0016CMDC2SCancelMakingItem\u0010\u00ca\u008d\u0006\u0012\u0019\n\u0013CMDC2SReceiveMaking\u0010\u00cb\u008d\u0006\u0012\u001d\n\u0017CMDPBItemAchiveResponse\u0010\u00f8\u009a\f\u0012\u001e\n\u0018CMDProtoMapReviveRequest\u0010\u00dd\u008d\u0006\u0012\u0016\n\u0010CMDC2SChangeAmmo\u0010\u00e2\u008d\u0006\u0012\u0016\n\u0010CMDS2CChangeAmmo\u0010\u00e4\u008d\u0006\u0012\u0013\n\rCMDC2SUseAmmo\u0010\u00e6\u008d\u0006\u0012\"\n\u001cCMDProtoTakeDownItemResponse\u0010\u00ff\u009a\f\u0012\u0016\n\u0010CMDC2SOpenMapRes\u0010\u00e0\u008d\u0006\u0012\u0016\n\u0010CMDS2COpenMapRes\u0010\u0080\u009b\f\u0012\u001f\n\u0019CMDProtoQuitCurMapRequest\u0010\u00e1\u008d\u0006\u0012!\n\u001bCMDProtoDeleteFriendRequest\u0010\u00ec\u008d\u0006\u0012\"\n\u001cCMDProtoDeleteFriendResponse\u0010\u008c\u009b\f\u0012#\n\u001dCMDProto",
                "NoticeMessageResponse\u0010\u008f\u009b\f\u0012\"\n\u001cCMDProtoSearchFriendsRequest\u0010\u00ee\u008d\u0006\u0012#\n\u001dCMDProtoSearchFriendsResponse\u0010\u008e\u009b\f\u0012)\n#CMDProtoAddFriendApplicationRequest\u0010\u00f0\u008d\u0006\u0012*\n$CMDProtoAddFriendApplicationResponse\u0010\u0090\u009b\f\u0012-\n'CMDProtoFriendApplicationArriveResponse\u0010\u00f1\u008d\u0006\u0012*\n$CMDProtoDealFriendApplicationRequest\u0010\u00f2\u008d\u0006\u0012+\n%CMDProtoDealFriendApplicationResponse\u0010\u0092\u009b\f\u0012\"\n\u001cCMDProtoUpdateFriendResponse\u0010\u00f3\u008d\u0006\u0012#\n\u001dCMDC2SChangePlayerHeadRequest\u0010\u00fa\u008d\u0006\u0012$\n\u001eCM",
                "DS2CChangePlayerHeadResponse\u0010\u009a\u009b\f\u0012\u001a\n\u0014CMDPBOpenDoorRequest\u0010\u00fc\u008d\u0006\u0012\u001b\n\u0015CMDPBOpenDoorResponse\u0010\u009c\u009b\f\u00122\n,CMDProtoFinishPrTransportationProduceRequest\u0010\u0080\u008e\u0006\u0012(\n\"CMDProtoDriveTransportationRequest\u0010\u0082\u008e\u0006\u0012$\n\u001eCMDProtoSetSystemSettigRequest\u0010\u0098\u008e\u0006\u0012(\n\"CMDProtoUpdateSystemSettigResponse\u0010\u00b8\u009b\f\u0012\u0017\n\u0011CMDC2STankUseItem\u0010\u009e\u008e\u0006\u0012\u0015\n\u000fCMDC2STankDrive\u0010\u009f\u008e\u0006\u0012#\n\u001dCMDProtoVersionConfirmRequest\u0010\u00e9\u008e\u0006\u0012$\n\u001eCMDProtoVersionConfirmResponse\u0010\u0089\u009c\f\u0012\u001e\n\u0018CMDProtoLo",
                "bbyPingRequest\u0010\u00cc\u008f\u0006\u0012\u001f\n\u0019CMDProtoLobbyPingResponse\u0010\u00ec\u009c\f\u0012&\n CMDProtoSendFriendMessageRequest\u0010\u00ce\u008f\u0006\u0012'\n!CMDProtoSendFriendMessageResponse\u0010\u00ee\u009c\f\u0012 \n\u001aCMDProtoChatMessageRequest\u0010\u00cf\u008f\u0006\u0012!\n\u001bCMDProtoChatMessageResponse\u0010\u00ef\u009c\f\u0012!\n\u001bCMDProtoNewEmailAddResponse\u0010\u00f0\u009c\f\u0012\u001e\n\u0018CMDProtoReadEmailRequest\u0010\u00d1\u008f\u0006\u0012\u001f\n\u0019CMDProtoReadEmailResponse\u0010\u00f1\u009c\f\u0012$\n\u001eCMDProtoAchiveEmailItemRequest\u0010\u00d2\u008f\u0006\u0012%\n\u001fCMDProtoAchiveEmailItemResponse\u0010\u00f2\u009c\f\u0012 \n\u001aCMDC2SClearAllEmai",
                "lRequest\u0010\u00d4\u008f\u0006\u0012!\n\u001bCMDS2CClearAllEmailResponse\u0010\u00f4\u009c\f\u0012\u001a\n\u0014CMDC2SReceiveAllItem\u0010\u00d5\u008f\u0006\u0012\u001a\n\u0014CMDS2CReceiveAllItem\u0010\u00f5\u009c\f\u0012\u001f\n\u0019CMDProtoGentesListRequest\u0010\u00d6\u008f\u0006\u0012 \n\u001aCMDProtoGentesListResponse\u0010\u00f6\u009c\f\u0012&\n CMDProtoRefreshGentesListRequest\u0010\u00d7\u008f\u0006\u0012'\n!CMDProtoRefreshGentesListResponse\u0010\u00f7\u009c\f\u0012!\n\u001bCMDProtoCreateGentesRequest\u0010\u00d8\u008f\u0006\u0012\"\n\u001cCMDProtoCreateGentesResponse\u0010\u00f8\u009c\f\u0012*\n$CMDProtoJoinGentesApplicationRequest\u0010\u00d9\u008f\u0006\u0012+\n%CMDProtoJoinGentesApplicationR",
                "esponse\u0010\u00f9\u009c\f\u0012.\n(CMDProtoDealJoinGentesApplicationRequest\u0010\u00da\u008f\u0006\u0012/\n)CMDProtoDealJoinGentesApplicationResponse\u0010\u00fa\u009c\f\u0012\"\n\u001cCMDProtoGentesMembersRequest\u0010\u00db\u008f\u0006\u0012#\n\u001dCMDProtoGentesMembersResponse\u0010\u00fb\u009c\f\u0012!\n\u001bCMDProtoSearchGentesRequest\u0010\u00dc\u008f\u0006\u0012\"\n\u001cCMDProtoSearchGentesResponse\u0010\u00fc\u009c\f\u0012\u001f\n\u0019CMDProtoExitGentesRequest\u0010\u00dd\u008f\u0006\u0012 \n\u001aCMDProtoExitGentesResponse\u0010\u00fd\u009c\f\u0012\"\n\u001cCMDProtoKickOutGentesRequest\u0010\u00de\u008f\u0006\u0012#\n\u001dCMDProtoKickOutGentesResponse\u0010\u00fe\u009c\f\u0012)\n#CMDP",
                "rotoJoinApplicationsListRequest\u0010\u00df\u008f\u0006\u0012*\n$CMDProtoJoinApplicationsListResponse\u0010\u00ff\u009c\f\u0012-\n'CMDProtoKickedOutByLeaderGentesResponse\u0010\u0080\u009d\f\u0012+\n%CMDProtoTransforGentesPositionRequest\u0010\u00e1\u008f\u0006\u0012,\n&CMDProtoTransforGentesPositionResponse\u0010\u0081\u009d\f\u0012&\n CMDProtoSetGentesPositionRequest\u0010\u00e2\u008f\u0006\u0012'\n!CMDProtoSetGentesPositionResponse\u0010\u0082\u009d\f\u0012 \n\u001aCMDProtoNewMessageResponse\u0010\u0083\u009d\f\u0012'\n!CMDProtoClearGentesMessageRequest\u0010\u00e4\u008f\u0006\u0012(\n\"CMDProtoClearGentesMess",
                "ageResponse\u0010\u0084\u009d\f\u0012.\n(CMDProtoChangeGentesNoticeMessageRequest\u0010\u00e5\u008f\u0006\u0012/\n)CMDProtoChangeGentesNoticeMessageResponse\u0010\u0085\u009d\f\u0012\u001f\n\u0019CMDProtoGentesInfoRequest\u0010\u00e6\u008f\u0006\u0012 \n\u001aCMDProtoGentesInfoResponse\u0010\u0086\u009d\f\u0012%\n\u001fCMDProtoAllowJoinGentesResponse\u0010\u0087\u009d\f\u0012#\n\u001dCMDC2SUpdateGentesIconRequest\u0010\u00e8\u008f\u0006\u0012$\n\u001eCMDS2CUpdateGentesIconResponse\u0010\u0088\u009d\f\u0012$\n\u001eCMDProtoCommitGuideInfoRequest\u0010\u0094\u009d\f\u0012$\n\u001eCMDC2SCreateGentesGroupRequest\u0010\u00fe\u008f\u0006\u0012%\n\u001fCMDS2CCreateGentesGroupResp",
                "onse\u0010\u009e\u009d\f\u0012$\n\u001eCMDC2SRemoveGentesGroupRequest\u0010\u00ff\u008f\u0006\u0012%\n\u001fCMDS2CRemoveGentesGroupResponse\u0010\u009f\u009d\f\u0012*\n$CMDC2SGentesPlayerGroupChangeRequest\u0010\u0080\u0090\u0006\u0012+\n%CMDS2CGentesPlayerGroupChangeResponse\u0010\u00a0\u009d\f\u0012(\n\"CMDC2SGentesGroupSortChangeRequest\u0010\u0081\u0090\u0006\u0012)\n#CMDS2CGentesGroupSortChangeResponse\u0010\u00a1\u009d\f\u0012$\n\u001eCMDC2SUpdateGentesGroupRequest\u0010\u0082\u0090\u0006\u0012%\n\u001fCMDS2CUpdateGentesGroupResponse\u0010\u00a2\u009d\f\u0012&\n CMDC2SInvitationGensMergeRequest\u0010\u0083\u0090\u0006\u0012'\n!CMDS2CInvitationGens",
                "MergeResponse\u0010\u00a3\u009d\f\u0012,\n&CMDC2SRefuseInvitationGensMergeRequest\u0010\u0084\u0090\u0006\u0012-\n'CMDS2CRefuseInvitationGensMergeResponse\u0010\u00a4\u009d\f\u0012%\n\u001fCMDS2CPlayerGenIdChangeResponse\u0010\u00a5\u009d\f\u0012$\n\u001eCMDS2CGentesGoldChangeResponse\u0010\u00a6\u009d\f\u0012!\n\u001bCMDC2SGetDonationLogRequest\u0010\u0087\u0090\u0006\u0012\"\n\u001cCMDS2CGetDonationLogResponse\u0010\u0088\u0090\u0006\u0012\u001f\n\u0019CMDC2SDonationGoldRequest\u0010\u0089\u0090\u0006\u0012 \n\u001aCMDS2CDonationGoldResponse\u0010\u008a\u0090\u0006\u0012\u001d\n\u0017CMDC2SOpenGensWarPannel\u0010\u00ba\u0090\u0006\u0012\u001d\n\u0017CMDS2COpenGensWarPannel\u0010\u00da\u009d\f\u0012\u001b\n\u0015CMDC2SGen",
                "sWarLandInfo\u0010\u00bb\u0090\u0006\u0012\u001b\n\u0015CMDS2CGensWarLandInfo\u0010\u00db\u009d\f\u0012\u001a\n\u0014CMDC2SGensWarDeclare\u0010\u00bc\u0090\u0006\u0012\u0017\n\u0011CMDC2SGensWarInfo\u0010\u00bd\u0090\u0006\u0012\u0017\n\u0011CMDS2CGensWarInfo\u0010\u00dd\u009d\f\u0012\u001e\n\u0018CMDC2SGensWarEnterBattle\u0010\u00be\u0090\u0006\u0012\u0019\n\u0013CMDC2SGensWarDonate\u0010\u00bf\u0090\u0006\u0012\u001d\n\u0017CMDC2SGensWarDonateInfo\u0010\u00c0\u0090\u0006\u0012\u001d\n\u0017CMDS2CGensWarDonateInfo\u0010\u00e0\u009d\f\u0012\u001a\n\u0014CMDC2SGensWarOffline\u0010\u00c1\u0090\u0006\u0012\u001a\n\u0014CMDS2CGensWarOffline\u0010\u00e1\u009d\f\u0012\u0017\n\u0011CMDC2SGetAreaInfo\u0010\u00c7\u0091\u0006\u0012\u0014\n\u000eCMDS2CAreaInfo\u0010\u00c8\u0091\u0006\u0012\u001e\n\u0018CMDS2CAreaInfoChangeInfo\u0010\u00c9\u0091\u0006\u0012\u0015\n\u000fCMDC2SStartMove\u0010\u00ca",
                "\u0091\u0006\u0012\u0015\n\u000fCMDS2CStartMove\u0010\u00f9\u0091\u0006\u0012\u001a\n\u0014CMDS2CCurScreenMoves\u0010\u00cb\u0091\u0006\u0012\u001d\n\u0017CMDC2SEnterDungeonByPos\u0010\u00cc\u0091\u0006\u0012\u0017\n\u0011CMDC2SAreaSpeedUp\u0010\u00cd\u0091\u0006\u0012\u0017\n\u0011CMDS2CAreaSpeedUp\u0010\u00ce\u0091\u0006\u0012\u0016\n\u0010CMDC2SAreaArrive\u0010\u00cf\u0091\u0006\u0012\u0016\n\u0010CMDS2CAreaArrive\u0010\u00e4\u0091\u0006\u0012\u0016\n\u0010CMDS2CRemoveMove\u0010\u00e7\u0091\u0006\u0012\u0019\n\u0013CMDC2SLeaveAreaInfo\u0010\u00e9\u0091\u0006\u0012\u0014\n\u000eCMDC2SMoveCity\u0010\u00ea\u0091\u0006\u0012\u0014\n\u000eCMDS2CMoveCity\u0010\u00f8\u0091\u0006\u0012\u0019\n\u0013CMDS2CSendQueueInfo\u0010\u00eb\u0091\u0006\u0012\u0017\n\u0011CMDS2CKickOffline\u0010\u00ec\u0091\u0006\u0012\u0018\n\u0012CMDC2SChangeWeapon\u0010\u00f4\u0091\u0006\u0012\u0018\n\u0012CMDS2CChangeWeapon\u0010\u00f5\u0091\u0006\u0012\u0016\n\u0010CMDC2SCancelMov",
                "e\u0010\u00f6\u0091\u0006\u0012\u0016\n\u0010CMDS2CCancelMove\u0010\u00f7\u0091\u0006\u0012 \n\u001aCMDC2SMakingFastRunRequest\u0010\u008d\u0092\u0006\u0012\u001d\n\u0017CMDC2SWorkerFeedRequest\u0010\u0096\u0092\u0006\u0012\u001e\n\u0018CMDS2CWorkerFeedResponse\u0010\u0097\u0092\u0006\u0012%\n\u001fCMDS2CAchieveInfoChangeResponse\u0010\u00b4\u0092\u0006\u0012'\n!CMDC2SReceiveAchieveRewardRequest\u0010\u00b5\u0092\u0006\u0012(\n\"CMDS2CReceiveAchieveRewardResponse\u0010\u00b6\u0092\u0006\u0012&\n CMDC2SGetPlayerFriendInfoRequest\u0010\u00be\u0092\u0006\u0012'\n!CMDS2CGetPlayerFriendInfoResponse\u0010\u00bf\u0092\u0006\u0012\u001e\n\u0018CMDC2SAddIntimacyRequest\u0010\u00c0\u0092\u0006\u0012\u001f\n\u0019CMDS2CAddIntimacyResponse\u0010\u00c1\u0092\u0006\u0012#\n\u001dCM",
                "DC2SUpdatePlayerNameRequest\u0010\u00d2\u0092\u0006\u0012$\n\u001eCMDS2CUpdatePlayerNameResponse\u0010\u00d3\u0092\u0006\u0012#\n\u001dCMDC2SGetAreaPlayerNumRequest\u0010\u00dc\u0092\u0006\u0012$\n\u001eCMDS2CGetAreaPlayerNumResponse\u0010\u00dd\u0092\u0006\u0012 \n\u001aCMDS2CTcpFightActionResult\u0010\u00df\u0092\u0006\u0012\u001b\n\u0015CMDC2SGetPosPlayerNum\u0010\u00e1\u0092\u0006\u0012\u001b\n\u0015CMDS2CGetPosPlayerNum\u0010\u00e2\u0092\u0006\u0012)\n#CMDC2SGetPlayerBasicsStatisticsInfo\u0010\u00c1\u0093\u0006\u0012\u001b\n\u0015CMDS2CPlayerBasicsLog\u0010\u00c2\u0093\u0006\u0012\u001f\n\u0019CMDS2CPlayerStatisticsLog\u0010\u00c3\u0093\u0006\u0012\u001d\n\u0017CMDS2CPlayerClassifyLog\u0010\u00c4\u0093\u0006\u0012\u0018\n\u0012CMDC2SClickShopTab\u0010\u00e8\u0093\u0006\u0012\u0018",
                "\n\u0012CMDS2CClickShopTab\u0010\u00e9\u0093\u0006\u0012\u0013\n\rCMDC2SBuyShop\u0010\u00ea\u0093\u0006\u0012\u0013\n\rCMDS2CBuyShop\u0010\u00eb\u0093\u0006\u0012\u001c\n\u0016CMDS2CSkilledExpChange\u0010\u00fc\u0093\u0006\u0012\u001a\n\u0014CMDC2SSkilledLevelUp\u0010\u00fd\u0093\u0006\u0012\u001d\n\u0017CMDS2CQuestInfoResponse\u0010\u0090\u0094\u0006\u0012\u001f\n\u0019CMDS2CAcceptQuestResponse\u0010\u0091\u0094\u0006\u0012\u001e\n\u0018CMDC2SSubmitQuestRequest\u0010\u0092\u0094\u0006\u0012\u001f\n\u0019CMDS2CSubmitQuestResponse\u0010\u0093\u0094\u0006\u0012#\n\u001dCMDS2CUpdateQuestInfoResponse\u0010\u0094\u0094\u0006\u0012)\n#CMDC2SQuestNPCDialogCompleteRequest\u0010\u0095\u0094\u0006"};
        com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public com.google.protobuf.ExtensionRegistry assignDescriptors(
                            com.google.protobuf.Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[] {
                        }, assigner);
    }

    private PCmd() {}

    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {}
    /**
     * Protobuf enum {@code Game.ServerCore.logic.pb.PBCMD}
     *
     * <pre>
     *             客户端服务器指令
     *         
     * </pre>
     */
    public enum PBCMD
                   implements com.google.protobuf.ProtocolMessageEnum {
        /**
         * <code>CMDPBSessionInfoRequest = 100;</code>
         *
         * <pre>
         * 与session服务器的交互
         * </pre>
         */
        CMDPBSessionInfoRequest(0, 100),
        /**
         * <code>CMDPBLogicServerRequest = 101;</code>
         */
        CMDPBLogicServerRequest(1, 101),
        /**
         * <code>CMDPBSessionPressureUpdateRequest = 102;</code>
         */
        CMDPBSessionPressureUpdateRequest(2, 102),
        /**
         * <code>CMDPBLogicPressureUpdateRequest = 103;</code>
         */
        CMDPBLogicPressureUpdateRequest(3, 103),
        /**
         * <code>CMDPBLobbyServerRequest = 106;</code>
         *
         * <pre>
         * session交互到此结束
         * </pre>
         */
        CMDPBLobbyServerRequest(4, 106),
        /**
         * <code>CMDLB2AULogin = 107;</code>
         *
         * <pre>
         * 通知登陆服登陆
         * </pre>
         */
        CMDLB2AULogin(5, 107),
        /**
         * <code>CMDAU2LBLoginResp = 108;</code>
         *
         * <pre>
         * 登陆服响应大厅登陆结果
         * </pre>
         */
        CMDAU2LBLoginResp(6, 108),
        /**
         * <code>CMDLG2LBAfterEnterGame = 199;</code>
         *
         * <pre>
         * 选择场景成功后
         * </pre>
         */
        CMDLG2LBAfterEnterGame(7, 199),
        /**
         * <code>CMDLg2LbEnterMapValidate = 200;</code>
         *
         * <pre>
         * 进入地图校验id校验
         * </pre>
         */
        CMDLg2LbEnterMapValidate(8, 200),
        /**
         * <code>CMDLb2LgEnterMapValidate = 201;</code>
         */
        CMDLb2LgEnterMapValidate(9, 201),
        /**
         * <code>CMDPBPlayerOutLineRequest = 202;</code>
         *
         * <pre>
         * 角色离线
         * </pre>
         */
        CMDPBPlayerOutLineRequest(10, 202),
        /**
         * <code>CMDProtoKickPlayerOffRequest = 203;</code>
         *
         * <pre>
         * 踢人下线
         * </pre>
         */
        CMDProtoKickPlayerOffRequest(11, 203),
        /**
         * <code>CMDSSProtoChatMessageRequest = 208;</code>
         *
         * <pre>
         * 聊天服务器comet请求lb
         * </pre>
         */
        CMDSSProtoChatMessageRequest(12, 208),
        /**
         * <code>CMDSSProtoChatMessageResponse = 209;</code>
         */
        CMDSSProtoChatMessageResponse(13, 209),
        /**
         * <code>CMDSSProtoSystemEmailRequest = 210;</code>
         *
         * <pre>
         * 系统发送邮件
         * </pre>
         */
        CMDSSProtoSystemEmailRequest(14, 210),
        /**
         * <code>CMDSSUpdatePlayerDatdaRequest = 211;</code>
         *
         * <pre>
         * 通知大厅刷新邮件列表
         * </pre>
         */
        CMDSSUpdatePlayerDatdaRequest(15, 211),
        /**
         * <code>CMDSSSystemAnnounceRequest = 214;</code>
         *
         * <pre>
         * 系统公告
         * </pre>
         */
        CMDSSSystemAnnounceRequest(16, 214),
        /**
         * <code>CMDSSProtoLimitChatRequest = 234;</code>
         *
         * <pre>
         * 公会被封禁聊天
         * </pre>
         */
        CMDSSProtoLimitChatRequest(17, 234),
        /**
         * <code>CMDLB2LGCreatePlayer = 248;</code>
         */
        CMDLB2LGCreatePlayer(18, 248),
        /**
         * <code>CMDLG2LBCreatePlayerResp = 249;</code>
         *
         * <pre>
         * 登录游戏 游戏服应答
         * </pre>
         */
        CMDLG2LBCreatePlayerResp(19, 249),
        /**
         * <code>CMDLB2LGEnterAreaDungeon = 250;</code>
         */
        CMDLB2LGEnterAreaDungeon(20, 250),
        /**
         * <code>CMDLG2LBChangeDrive = 251;</code>
         */
        CMDLG2LBChangeDrive(21, 251),
        /**
         * <code>CMDLB2LGCostOil = 252;</code>
         */
        CMDLB2LGCostOil(22, 252),
        /**
         * <code>CMDSSProtoEmailRequest = 253;</code>
         *
         * <pre>
         * 邮件服请求玩家上下线
         * </pre>
         */
        CMDSSProtoEmailRequest(23, 253),
        /**
         * <code>CMDSSProtoOfflineEmailResult = 254;</code>
         *
         * <pre>
         * 离线邮件投递结果
         * </pre>
         */
        CMDSSProtoOfflineEmailResult(24, 254),
        /**
         * <code>CMDLB2LGEnterGensWarBattle = 255;</code>
         *
         * <pre>
         * 登录进入军团战斗地图
         * </pre>
         */
        CMDLB2LGEnterGensWarBattle(25, 255),
        /**
         * <code>CMDSSProtoGentesChangeInfo = 256;</code>
         *
         * <pre>
         * 公会服务器数据变化
         * </pre>
         */
        CMDSSProtoGentesChangeInfo(26, 256),
        /**
         * <code>CMDLG2LGDungeonChangeInfo = 257;</code>
         *
         * <pre>
         * 副本数据变化
         * </pre>
         */
        CMDLG2LGDungeonChangeInfo(27, 257),
        /**
         * <code>CMDLB2LGAddCostMoneyRequest = 258;</code>
         *
         * <pre>
         * 公会服务器加钱响应
         * </pre>
         */
        CMDLB2LGAddCostMoneyRequest(28, 258),
        /**
         * <code>CMDLG2LBAddCostMoneyResponse = 259;</code>
         */
        CMDLG2LBAddCostMoneyResponse(29, 259),
        /**
         * <code>CMDLB2LGUpdatePlayerNameRequest = 261;</code>
         */
        CMDLB2LGUpdatePlayerNameRequest(30, 261),
        /**
         * <code>CMDLB2LGAddDelGensLandRequest = 263;</code>
         *
         * <pre>
         * 公会服务器军团土地变化
         * </pre>
         */
        CMDLB2LGAddDelGensLandRequest(31, 263),
        /**
         * <code>CMDLG2LBCheckAahieveRequest = 264;</code>
         *
         * <pre>
         * 公会服务器请求玩家完成的军团成就
         * </pre>
         */
        CMDLG2LBCheckAahieveRequest(32, 264),
        /**
         * <code>CMDLB2LGCheckAahieveResponse = 265;</code>
         */
        CMDLB2LGCheckAahieveResponse(33, 265),
        /**
         * <code>CMDLG2LBPlayerReviveHome = 267;</code>
         *
         * <pre>
         * 请求复活
         * </pre>
         */
        CMDLG2LBPlayerReviveHome(34, 267),
        /**
         * <code>CMDLB2LGChangeAchieveInfo = 268;</code>
         *
         * <pre>
         * 成就信息变更
         * </pre>
         */
        CMDLB2LGChangeAchieveInfo(35, 268),
        /**
         * <code>CMDLG2LBPlayerStatisticsLog = 269;</code>
         *
         * <pre>
         * 角色统计信息
         * </pre>
         */
        CMDLG2LBPlayerStatisticsLog(36, 269),
        /**
         * <code>CMDLG2LBEquipChange = 270;</code>
         *
         * <pre>
         * 装备变更
         * </pre>
         */
        CMDLG2LBEquipChange(37, 270),
        /**
         * <code>CMDProtoGmRequest = 1000;</code>
         *
         * <pre>
         * GM操作
         * </pre>
         */
        CMDProtoGmRequest(38, 1000),
        /**
         * <code>CMDLG2BMBTEnterDungeon = 2001;</code>
         *
         * <pre>
         * 进入副本
         * </pre>
         */
        CMDLG2BMBTEnterDungeon(39, 2001),
        /**
         * <code>CMDBMBT2LGEnterDungeonResp = 2002;</code>
         *
         * <pre>
         * 进入副本 返回
         * </pre>
         */
        CMDBMBT2LGEnterDungeonResp(40, 2002),
        /**
         * <code>CMDBT2LGBattleOffline = 2011;</code>
         *
         * <pre>
         * 战斗服 不认识该玩家
         * </pre>
         */
        CMDBT2LGBattleOffline(41, 2011),
        /**
         * <code>CMDBT2BMClearRoleInfo = 2030;</code>
         *
         * <pre>
         * 清除副本
         * </pre>
         */
        CMDBT2BMClearRoleInfo(42, 2030),
        /**
         * <code>CMDSSPlayerOffline = 2031;</code>
         *
         * <pre>
         * 玩家离线
         * </pre>
         */
        CMDSSPlayerOffline(43, 2031),
        /**
         * <code>CMDLB2BTPreCreateGentesWarScene = 2032;</code>
         *
         * <pre>
         * 大厅请求创建军团战场景
         * </pre>
         */
        CMDLB2BTPreCreateGentesWarScene(44, 2032),
        /**
         * <code>CMDBT2BMPreCreateGentesWarSceneResp = 2033;</code>
         *
         * <pre>
         * 战斗服返回大厅创建军团战场景消息
         * </pre>
         */
        CMDBT2BMPreCreateGentesWarSceneResp(45, 2033),
        /**
         * <code>CMDBT2LBOnGvsGBattleEnd = 2034;</code>
         *
         * <pre>
         * 军团战结束
         * </pre>
         */
        CMDBT2LBOnGvsGBattleEnd(46, 2034),
        /**
         * <code>CMDBT2LBSyncBattleInfo = 2035;</code>
         *
         * <pre>
         * 数据变更
         * </pre>
         */
        CMDBT2LBSyncBattleInfo(47, 2035),
        /**
         * <code>CMDLG2BTRoleRoleComponentsChange = 2036;</code>
         *
         * <pre>
         * 角色属性变更
         * </pre>
         */
        CMDLG2BTRoleRoleComponentsChange(48, 2036),
        /**
         * <code>CMDBT2LGSyncCarrierInfo = 2037;</code>
         *
         * <pre>
         * 同步运输车信息
         * </pre>
         */
        CMDBT2LGSyncCarrierInfo(49, 2037),
        /**
         * <code>CMDBT2BMSyncSceneCount = 2038;</code>
         */
        CMDBT2BMSyncSceneCount(50, 2038),
        /**
         * <code>CMDBT2LGSignPlayerScene = 2039;</code>
         *
         * <pre>
         * 耗尽玩家坦克地图燃料 强制离开
         * </pre>
         */
        CMDBT2LGSignPlayerScene(51, 2039),
        /**
         * <code>CMDLG2BTAddHp = 2040;</code>
         */
        CMDLG2BTAddHp(52, 2040),
        /**
         * <code>CMDLG2BTRevive = 2041;</code>
         */
        CMDLG2BTRevive(53, 2041),
        /**
         * <code>CMDLG2BTBreakFlag = 2042;</code>
         */
        CMDLG2BTBreakFlag(54, 2042),
        /**
         * <code>CMDBT2LGTankUseItem = 2043;</code>
         */
        CMDBT2LGTankUseItem(55, 2043),
        /**
         * <code>CMDLG2BTAddBuff = 2044;</code>
         */
        CMDLG2BTAddBuff(56, 2044),
        /**
         * <code>CMDLG2BTRemoveBuff = 2045;</code>
         */
        CMDLG2BTRemoveBuff(57, 2045),
        /**
         * <code>CMDLG2BTTankTrainBuff = 2046;</code>
         */
        CMDLG2BTTankTrainBuff(58, 2046),
        /**
         * <code>CMDLG2BTSummonBlocks = 2047;</code>
         */
        CMDLG2BTSummonBlocks(59, 2047),
        /**
         * <code>CMDLG2BTSyncTankInfo = 2048;</code>
         */
        CMDLG2BTSyncTankInfo(60, 2048),
        /**
         * <code>CMDBT2LGOnPlayerAttackSuccess = 2049;</code>
         */
        CMDBT2LGOnPlayerAttackSuccess(61, 2049),
        /**
         * <code>CMDBT2LGOnPlayerBeAttacked = 2050;</code>
         */
        CMDBT2LGOnPlayerBeAttacked(62, 2050),
        /**
         * <code>CMDBT2LBLGBattleEvent = 2052;</code>
         *
         * <pre>
         * 战斗通知
         * </pre>
         */
        CMDBT2LBLGBattleEvent(63, 2052),
        /**
         * <code>CMDBT2LGSyncAttr = 2053;</code>
         */
        CMDBT2LGSyncAttr(64, 2053),
        /**
         * <code>CMDLG2BTWeaponInfoChange = 2055;</code>
         *
         * <pre>
         * 武器信息变更
         * </pre>
         */
        CMDLG2BTWeaponInfoChange(65, 2055),
        /**
         * <code>CMDLG2BTWeaponSelect = 2056;</code>
         */
        CMDLG2BTWeaponSelect(66, 2056),
        /**
         * <code>CMDBT2LGCostEquipItem = 2057;</code>
         */
        CMDBT2LGCostEquipItem(67, 2057),
        /**
         * <code>CMDBT2LGLBOnLeaveBattleScene = 2060;</code>
         *
         * <pre>
         * 通知销毁战场战斗
         * </pre>
         */
        CMDBT2LGLBOnLeaveBattleScene(68, 2060),
        /**
         * <code>CMDLG2BTAttrChange = 2061;</code>
         */
        CMDLG2BTAttrChange(69, 2061),
        /**
         * <code>CMDBT2BMRecycleDungeon = 2062;</code>
         *
         * <pre>
         * 回收副本
         * </pre>
         */
        CMDBT2BMRecycleDungeon(70, 2062),
        /**
         * <code>CMDBT2LGDropItem = 2063;</code>
         *
         * <pre>
         * 采集无法再次采集 消失
         * </pre>
         */
        CMDBT2LGDropItem(71, 2063),
        /**
         * <code>CMDLG2BTCollectResource = 2064;</code>
         *
         * <pre>
         * 资源采集
         * </pre>
         */
        CMDLG2BTCollectResource(72, 2064),
        /**
         * <code>CMDBT2LGCollectSuccess = 2065;</code>
         */
        CMDBT2LGCollectSuccess(73, 2065),
        /**
         * <code>CMDLG2BTQuitDungeon = 2066;</code>
         *
         * <pre>
         * 退出副本
         * </pre>
         */
        CMDLG2BTQuitDungeon(74, 2066),
        /**
         * <code>CMDProtoAnnouncementBoroadcastResponse = 90007;</code>
         *
         * <pre>
         * 后台发布公告广播
         * </pre>
         */
        CMDProtoAnnouncementBoroadcastResponse(75, 90007),
        /**
         * <code>CMDProtoGetServerPressureRequest = 90008;</code>
         *
         * <pre>
         * session获取逻辑服的压力
         * </pre>
         */
        CMDProtoGetServerPressureRequest(76, 90008),
        /**
         * <code>CMDProtoGetServerPressureResponse = 90009;</code>
         *
         * <pre>
         * logic回复压力
         * </pre>
         */
        CMDProtoGetServerPressureResponse(77, 90009),
        /**
         * <code>CMDS2CUpdateServerTime = 90010;</code>
         *
         * <pre>
         * 同步服务器时间
         * </pre>
         */
        CMDS2CUpdateServerTime(78, 90010),
        /**
         * <code>CMDS2CCrossDay = 90011;</code>
         *
         * <pre>
         * 跨天
         * </pre>
         */
        CMDS2CCrossDay(79, 90011),
        /**
         * <code>CMDProtoSDKLoginRequest = 100001;</code>
         *
         * <pre>
         * 客户端登陆
         * </pre>
         */
        CMDProtoSDKLoginRequest(80, 100001),
        /**
         * <code>CMDProtoLoginResponse = 200001;</code>
         */
        CMDProtoLoginResponse(81, 200001),
        /**
         * <code>CMDC2SCreatePlayerRequest = 100002;</code>
         *
         * <pre>
         * 创建角色
         * </pre>
         */
        CMDC2SCreatePlayerRequest(82, 100002),
        /**
         * <code>CMDS2CCreatePlayerResponse = 200002;</code>
         */
        CMDS2CCreatePlayerResponse(83, 200002),
        /**
         * <code>CMDC2SChoiceAreaEnterRequest = 100003;</code>
         *
         * <pre>
         * 选择出生星球
         * </pre>
         */
        CMDC2SChoiceAreaEnterRequest(84, 100003),
        /**
         * <code>CMDS2CChoiceAreaEnterResponse = 200003;</code>
         *
         * <pre>
         * 选择初始星球 应答
         * </pre>
         */
        CMDS2CChoiceAreaEnterResponse(85, 200003),
        /**
         * <code>CMDProtoEnterMapRequest = 100004;</code>
         *
         * <pre>
         * 进入地图请求
         * </pre>
         */
        CMDProtoEnterMapRequest(86, 100004),
        /**
         * <code>CMDProtoEnterMapResponse = 200004;</code>
         */
        CMDProtoEnterMapResponse(87, 200004),
        /**
         * <code>CMDProtoUdpMapResponse = 200100;</code>
         *
         * <pre>
         * 地图更新
         * </pre>
         */
        CMDProtoUdpMapResponse(88, 200100),
        /**
         * <code>CMDS2CRefreshRoleData = 100102;</code>
         *
         * <pre>
         * 刷新大厅角色信息
         * </pre>
         */
        CMDS2CRefreshRoleData(89, 100102),
        /**
         * <code>CMDProtoUpdateGoldInfoResponse = 200005;</code>
         *
         * <pre>
         * 金币钻石更新
         * </pre>
         */
        CMDProtoUpdateGoldInfoResponse(90, 200005),
        /**
         * <code>CMDProtoWearEquipRequest = 100005;</code>
         *
         * <pre>
         * 装备装备
         * </pre>
         */
        CMDProtoWearEquipRequest(91, 100005),
        /**
         * <code>CMDProtoUnWearEquipRequest = 100006;</code>
         *
         * <pre>
         * 装备卸下
         * </pre>
         */
        CMDProtoUnWearEquipRequest(92, 100006),
        /**
         * <code>CMDProtoUnWearEquipResponse = 200008;</code>
         */
        CMDProtoUnWearEquipResponse(93, 200008),
        /**
         * <code>CMDProtoUpdateBagResponse = 200009;</code>
         *
         * <pre>
         * 背包更新
         * </pre>
         */
        CMDProtoUpdateBagResponse(94, 200009),
        /**
         * <code>CMDProtoDelItemRequest = 100008;</code>
         *
         * <pre>
         * 删除物品
         * </pre>
         */
        CMDProtoDelItemRequest(95, 100008),
        /**
         * <code>CMDProtoDelItemResponse = 200011;</code>
         */
        CMDProtoDelItemResponse(96, 200011),
        /**
         * <code>CMDProtoUseItemRequest = 100009;</code>
         *
         * <pre>
         * 使用物品
         * </pre>
         */
        CMDProtoUseItemRequest(97, 100009),
        /**
         * <code>CMDProtoUseItemResponse = 200012;</code>
         */
        CMDProtoUseItemResponse(98, 200012),
        /**
         * <code>CMDProtoTakeDownItemRequest = 100010;</code>
         *
         * <pre>
         * 摧毁物品
         * </pre>
         */
        CMDProtoTakeDownItemRequest(99, 100010),
        /**
         * <code>CMDProtoMakeItemRequest = 100011;</code>
         *
         * <pre>
         * 制造物品
         * </pre>
         */
        CMDProtoMakeItemRequest(100, 100011),
        /**
         * <code>CMDProtoMakeItemResponse = 200013;</code>
         */
        CMDProtoMakeItemResponse(101, 200013),
        /**
         * <code>CMDC2SLearnDrawing = 100012;</code>
         *
         * <pre>
         * 学习图纸
         * </pre>
         */
        CMDC2SLearnDrawing(102, 100012),
        /**
         * <code>CMDS2CLearnDrawing = 200014;</code>
         *
         * <pre>
         * 学习图纸 应答
         * </pre>
         */
        CMDS2CLearnDrawing(103, 200014),
        /**
         * <code>CMDC2SArrangementBagRequest = 100014;</code>
         *
         * <pre>
         * 请求整理背包
         * </pre>
         */
        CMDC2SArrangementBagRequest(104, 100014),
        /**
         * <code>CMDS2CArrangementBagResponse = 100015;</code>
         *
         * <pre>
         * 整理背包应答
         * </pre>
         */
        CMDS2CArrangementBagResponse(105, 100015),
        /**
         * <code>CMDProtoReplaceEquipRequest = 100016;</code>
         *
         * <pre>
         * 一键换装
         * </pre>
         */
        CMDProtoReplaceEquipRequest(106, 100016),
        /**
         * <code>CMDProtoReplaceEquipResponse = 200017;</code>
         */
        CMDProtoReplaceEquipResponse(107, 200017),
        /**
         * <code>CMDS2CUpdateHonorResponse = 200018;</code>
         *
         * <pre>
         * 军团荣誉
         * </pre>
         */
        CMDS2CUpdateHonorResponse(108, 200018),
        /**
         * <code>CMDProtoUpdateExpAndLevelInfoResponse = 200019;</code>
         *
         * <pre>
         * 经验更新
         * </pre>
         */
        CMDProtoUpdateExpAndLevelInfoResponse(109, 200019),
        /**
         * <code>CMDProtoMapFarmEnterResponse = 200020;</code>
         *
         * <pre>
         * 进入采集点响应
         * </pre>
         */
        CMDProtoMapFarmEnterResponse(110, 200020),
        /**
         * <code>CMDProtoMapResAttackRequest = 100021;</code>
         *
         * <pre>
         * 攻击采集点
         * </pre>
         */
        CMDProtoMapResAttackRequest(111, 100021),
        /**
         * <code>CMDProtoExchangeItemRequest = 100022;</code>
         *
         * <pre>
         * 交换背包物品
         * </pre>
         */
        CMDProtoExchangeItemRequest(112, 100022),
        /**
         * <code>CMDProtoTakeAllMapResItemRequest = 100023;</code>
         *
         * <pre>
         * 获得身上所有物品
         * </pre>
         */
        CMDProtoTakeAllMapResItemRequest(113, 100023),
        /**
         * <code>CMDProtoPickUpItemRequest = 100024;</code>
         *
         * <pre>
         * 拾取物品
         * </pre>
         */
        CMDProtoPickUpItemRequest(114, 100024),
        /**
         * <code>CMDProtoMapPlayerAttackedRequest = 100025;</code>
         *
         * <pre>
         * 攻击玩家
         * </pre>
         */
        CMDProtoMapPlayerAttackedRequest(115, 100025),
        /**
         * <code>CMDProtoPlayerHomeLandResponse = 200026;</code>
         *
         * <pre>
         * 家园信息 应答
         * </pre>
         */
        CMDProtoPlayerHomeLandResponse(116, 200026),
        /**
         * <code>CMDProtoHomeAddBuildRequest = 100027;</code>
         *
         * <pre>
         * 家园建筑 添加 协议
         * </pre>
         */
        CMDProtoHomeAddBuildRequest(117, 100027),
        /**
         * <code>CMDProtoHomeAddBuildResponse = 200027;</code>
         */
        CMDProtoHomeAddBuildResponse(118, 200027),
        /**
         * <code>CMDProtoHomeEditBuildRequest = 100028;</code>
         *
         * <pre>
         * 家园建筑 修改 协议
         * </pre>
         */
        CMDProtoHomeEditBuildRequest(119, 100028),
        /**
         * <code>CMDProtoHomeEditBuildResponse = 200028;</code>
         */
        CMDProtoHomeEditBuildResponse(120, 200028),
        /**
         * <code>CMDProtoHomeMoveBuildRequest = 100029;</code>
         *
         * <pre>
         * 家园建筑 移动 协议
         * </pre>
         */
        CMDProtoHomeMoveBuildRequest(121, 100029),
        /**
         * <code>CMDProtoHomeMoveBuildResponse = 200029;</code>
         */
        CMDProtoHomeMoveBuildResponse(122, 200029),
        /**
         * <code>CMDC2SOpenHomeBuilding = 100031;</code>
         *
         * <pre>
         * 打开家园建筑
         * </pre>
         */
        CMDC2SOpenHomeBuilding(123, 100031),
        /**
         * <code>CMDC2SHomeUnlockRegionRequest = 100032;</code>
         *
         * <pre>
         * 家园解锁区域 请求
         * </pre>
         */
        CMDC2SHomeUnlockRegionRequest(124, 100032),
        /**
         * <code>CMDS2CHomeUnlockRegionResponse = 200032;</code>
         *
         * <pre>
         * 家园解锁区域 应答
         * </pre>
         */
        CMDS2CHomeUnlockRegionResponse(125, 200032),
        /**
         * <code>CMDC2SGetItemTips = 100033;</code>
         *
         * <pre>
         * 获取物品提示
         * </pre>
         */
        CMDC2SGetItemTips(126, 100033),
        /**
         * <code>CMDS2CGetItemTips = 100034;</code>
         */
        CMDS2CGetItemTips(127, 100034),
        /**
         * <code>CMDC2SRefreshHomeUnlockRegionResource = 100035;</code>
         *
         * <pre>
         * 刷新家园解锁区域物品
         * </pre>
         */
        CMDC2SRefreshHomeUnlockRegionResource(128, 100035),
        /**
         * <code>CMDS2CRefreshHomeUnlockRegionResource = 100036;</code>
         */
        CMDS2CRefreshHomeUnlockRegionResource(129, 100036),
        /**
         * <code>CMDC2SLifeCollectionMapRes = 100037;</code>
         *
         * <pre>
         * 开启地图采集点
         * </pre>
         */
        CMDC2SLifeCollectionMapRes(130, 100037),
        /**
         * <code>CMDS2CLifeCollectionMapRes = 100038;</code>
         */
        CMDS2CLifeCollectionMapRes(131, 100038),
        /**
         * <code>CMDC2SStartCollectionMapRes = 100039;</code>
         *
         * <pre>
         * 裂开采集点
         * </pre>
         */
        CMDC2SStartCollectionMapRes(132, 100039),
        /**
         * <code>CMDS2CStartCollectionMapRes = 200039;</code>
         */
        CMDS2CStartCollectionMapRes(133, 200039),
        /**
         * <code>CMDProtoHomeBuidingFucntionUpdateResponse = 200040;</code>
         *
         * <pre>
         * 建筑功能更新
         * </pre>
         */
        CMDProtoHomeBuidingFucntionUpdateResponse(134, 200040),
        /**
         * <code>CMDC2SMakingItemStart = 100041;</code>
         *
         * <pre>
         * 开始制造
         * </pre>
         */
        CMDC2SMakingItemStart(135, 100041),
        /**
         * <code>CMDC2SCancelMakingItem = 100042;</code>
         *
         * <pre>
         * 取消对应制造
         * </pre>
         */
        CMDC2SCancelMakingItem(136, 100042),
        /**
         * <code>CMDC2SReceiveMaking = 100043;</code>
         *
         * <pre>
         * 接收对应物品
         * </pre>
         */
        CMDC2SReceiveMaking(137, 100043),
        /**
         * <code>CMDPBItemAchiveResponse = 200056;</code>
         */
        CMDPBItemAchiveResponse(138, 200056),
        /**
         * <code>CMDProtoMapReviveRequest = 100061;</code>
         *
         * <pre>
         * 地图复活
         * </pre>
         */
        CMDProtoMapReviveRequest(139, 100061),
        /**
         * <code>CMDC2SChangeAmmo = 100066;</code>
         *
         * <pre>
         * 切换主副弹药
         * </pre>
         */
        CMDC2SChangeAmmo(140, 100066),
        /**
         * <code>CMDS2CChangeAmmo = 100068;</code>
         */
        CMDS2CChangeAmmo(141, 100068),
        /**
         * <code>CMDC2SUseAmmo = 100070;</code>
         *
         * <pre>
         * 使用弹药
         * </pre>
         */
        CMDC2SUseAmmo(142, 100070),
        /**
         * <code>CMDProtoTakeDownItemResponse = 200063;</code>
         */
        CMDProtoTakeDownItemResponse(143, 200063),
        /**
         * <code>CMDC2SOpenMapRes = 100064;</code>
         *
         * <pre>
         * 开始在家园地图显示 需要在系统中存储的地图资源
         * </pre>
         */
        CMDC2SOpenMapRes(144, 100064),
        /**
         * <code>CMDS2COpenMapRes = 200064;</code>
         */
        CMDS2COpenMapRes(145, 200064),
        /**
         * <code>CMDProtoQuitCurMapRequest = 100065;</code>
         *
         * <pre>
         * 关闭地图
         * </pre>
         */
        CMDProtoQuitCurMapRequest(146, 100065),
        /**
         * <code>CMDProtoDeleteFriendRequest = 100076;</code>
         *
         * <pre>
         * 删除好友
         * </pre>
         */
        CMDProtoDeleteFriendRequest(147, 100076),
        /**
         * <code>CMDProtoDeleteFriendResponse = 200076;</code>
         */
        CMDProtoDeleteFriendResponse(148, 200076),
        /**
         * <code>CMDProtoNoticeMessageResponse = 200079;</code>
         *
         * <pre>
         * 新消息请求
         * </pre>
         */
        CMDProtoNoticeMessageResponse(149, 200079),
        /**
         * <code>CMDProtoSearchFriendsRequest = 100078;</code>
         *
         * <pre>
         * 搜索好友
         * </pre>
         */
        CMDProtoSearchFriendsRequest(150, 100078),
        /**
         * <code>CMDProtoSearchFriendsResponse = 200078;</code>
         */
        CMDProtoSearchFriendsResponse(151, 200078),
        /**
         * <code>CMDProtoAddFriendApplicationRequest = 100080;</code>
         *
         * <pre>
         * 申请添加好友
         * </pre>
         */
        CMDProtoAddFriendApplicationRequest(152, 100080),
        /**
         * <code>CMDProtoAddFriendApplicationResponse = 200080;</code>
         */
        CMDProtoAddFriendApplicationResponse(153, 200080),
        /**
         * <code>CMDProtoFriendApplicationArriveResponse = 100081;</code>
         *
         * <pre>
         * 收到好友申请
         * </pre>
         */
        CMDProtoFriendApplicationArriveResponse(154, 100081),
        /**
         * <code>CMDProtoDealFriendApplicationRequest = 100082;</code>
         *
         * <pre>
         * 处理好友申请
         * </pre>
         */
        CMDProtoDealFriendApplicationRequest(155, 100082),
        /**
         * <code>CMDProtoDealFriendApplicationResponse = 200082;</code>
         */
        CMDProtoDealFriendApplicationResponse(156, 200082),
        /**
         * <code>CMDProtoUpdateFriendResponse = 100083;</code>
         *
         * <pre>
         * 跟新好友数据
         * </pre>
         */
        CMDProtoUpdateFriendResponse(157, 100083),
        /**
         * <code>CMDC2SChangePlayerHeadRequest = 100090;</code>
         *
         * <pre>
         * 更换玩家头像
         * </pre>
         */
        CMDC2SChangePlayerHeadRequest(158, 100090),
        /**
         * <code>CMDS2CChangePlayerHeadResponse = 200090;</code>
         */
        CMDS2CChangePlayerHeadResponse(159, 200090),
        /**
         * <code>CMDPBOpenDoorRequest = 100092;</code>
         *
         * <pre>
         * 打开门
         * </pre>
         */
        CMDPBOpenDoorRequest(160, 100092),
        /**
         * <code>CMDPBOpenDoorResponse = 200092;</code>
         */
        CMDPBOpenDoorResponse(161, 200092),
        /**
         * <code>CMDProtoFinishPrTransportationProduceRequest = 100096;</code>
         *
         * <pre>
         * 完成精炼矿石
         * </pre>
         */
        CMDProtoFinishPrTransportationProduceRequest(162, 100096),
        /**
         * <code>CMDProtoDriveTransportationRequest = 100098;</code>
         *
         * <pre>
         * 驾驶运输工具
         * </pre>
         */
        CMDProtoDriveTransportationRequest(163, 100098),
        /**
         * <code>CMDProtoSetSystemSettigRequest = 100120;</code>
         *
         * <pre>
         * 设置系统设置
         * </pre>
         */
        CMDProtoSetSystemSettigRequest(164, 100120),
        /**
         * <code>CMDProtoUpdateSystemSettigResponse = 200120;</code>
         */
        CMDProtoUpdateSystemSettigResponse(165, 200120),
        /**
         * <code>CMDC2STankUseItem = 100126;</code>
         *
         * <pre>
         * 坦克使用矿料
         * </pre>
         */
        CMDC2STankUseItem(166, 100126),
        /**
         * <code>CMDC2STankDrive = 100127;</code>
         *
         * <pre>
         * 开始驾驶
         * </pre>
         */
        CMDC2STankDrive(167, 100127),
        /**
         * <code>CMDProtoVersionConfirmRequest = 100201;</code>
         *
         * <pre>
         * 客户端版本校验(lobby模式专用)
         * </pre>
         */
        CMDProtoVersionConfirmRequest(168, 100201),
        /**
         * <code>CMDProtoVersionConfirmResponse = 200201;</code>
         *
         * <pre>
         * 翻译服回复客户端金币数量以及顺路跟大厅打小报告(lobby模式专用)
         * </pre>
         */
        CMDProtoVersionConfirmResponse(169, 200201),
        /**
         * <code>CMDProtoLobbyPingRequest = 100300;</code>
         *
         * <pre>
         * LOBBY模式限定，可用于报告延迟，也可用于报告掉线
         * 客户端->翻译->lobby  翻译-> 客户端
         * </pre>
         */
        CMDProtoLobbyPingRequest(170, 100300),
        /**
         * <code>CMDProtoLobbyPingResponse = 200300;</code>
         */
        CMDProtoLobbyPingResponse(171, 200300),
        /**
         * <code>CMDProtoSendFriendMessageRequest = 100302;</code>
         *
         * <pre>
         * 给指定好友发送消息   客户端->翻译->lobby  翻译->chat
         * </pre>
         */
        CMDProtoSendFriendMessageRequest(172, 100302),
        /**
         * <code>CMDProtoSendFriendMessageResponse = 200302;</code>
         *
         * <pre>
         * 消息发送结果以及消息同步  lobby->翻译->客户端  chat-> 翻译-> 客户端
         * </pre>
         */
        CMDProtoSendFriendMessageResponse(173, 200302),
        /**
         * <code>CMDProtoChatMessageRequest = 100303;</code>
         *
         * <pre>
         * 好友聊天
         * </pre>
         */
        CMDProtoChatMessageRequest(174, 100303),
        /**
         * <code>CMDProtoChatMessageResponse = 200303;</code>
         */
        CMDProtoChatMessageResponse(175, 200303),
        /**
         * <code>CMDProtoNewEmailAddResponse = 200304;</code>
         *
         * <pre>
         * 新邮件到来
         * </pre>
         */
        CMDProtoNewEmailAddResponse(176, 200304),
        /**
         * <code>CMDProtoReadEmailRequest = 100305;</code>
         *
         * <pre>
         * 客户端阅读邮件
         * </pre>
         */
        CMDProtoReadEmailRequest(177, 100305),
        /**
         * <code>CMDProtoReadEmailResponse = 200305;</code>
         */
        CMDProtoReadEmailResponse(178, 200305),
        /**
         * <code>CMDProtoAchiveEmailItemRequest = 100306;</code>
         *
         * <pre>
         * 接收邮件附件
         * </pre>
         */
        CMDProtoAchiveEmailItemRequest(179, 100306),
        /**
         * <code>CMDProtoAchiveEmailItemResponse = 200306;</code>
         */
        CMDProtoAchiveEmailItemResponse(180, 200306),
        /**
         * <code>CMDC2SClearAllEmailRequest = 100308;</code>
         *
         * <pre>
         * 清楚邮件
         * </pre>
         */
        CMDC2SClearAllEmailRequest(181, 100308),
        /**
         * <code>CMDS2CClearAllEmailResponse = 200308;</code>
         */
        CMDS2CClearAllEmailResponse(182, 200308),
        /**
         * <code>CMDC2SReceiveAllItem = 100309;</code>
         */
        CMDC2SReceiveAllItem(183, 100309),
        /**
         * <code>CMDS2CReceiveAllItem = 200309;</code>
         */
        CMDS2CReceiveAllItem(184, 200309),
        /**
         * <code>CMDProtoGentesListRequest = 100310;</code>
         *
         * <pre>
         * 公会列表
         * </pre>
         */
        CMDProtoGentesListRequest(185, 100310),
        /**
         * <code>CMDProtoGentesListResponse = 200310;</code>
         */
        CMDProtoGentesListResponse(186, 200310),
        /**
         * <code>CMDProtoRefreshGentesListRequest = 100311;</code>
         *
         * <pre>
         * 刷新公会列表
         * </pre>
         */
        CMDProtoRefreshGentesListRequest(187, 100311),
        /**
         * <code>CMDProtoRefreshGentesListResponse = 200311;</code>
         */
        CMDProtoRefreshGentesListResponse(188, 200311),
        /**
         * <code>CMDProtoCreateGentesRequest = 100312;</code>
         *
         * <pre>
         * 创建公会
         * </pre>
         */
        CMDProtoCreateGentesRequest(189, 100312),
        /**
         * <code>CMDProtoCreateGentesResponse = 200312;</code>
         */
        CMDProtoCreateGentesResponse(190, 200312),
        /**
         * <code>CMDProtoJoinGentesApplicationRequest = 100313;</code>
         *
         * <pre>
         * 申请加入公会
         * </pre>
         */
        CMDProtoJoinGentesApplicationRequest(191, 100313),
        /**
         * <code>CMDProtoJoinGentesApplicationResponse = 200313;</code>
         */
        CMDProtoJoinGentesApplicationResponse(192, 200313),
        /**
         * <code>CMDProtoDealJoinGentesApplicationRequest = 100314;</code>
         *
         * <pre>
         * 处理加入会长申请
         * </pre>
         */
        CMDProtoDealJoinGentesApplicationRequest(193, 100314),
        /**
         * <code>CMDProtoDealJoinGentesApplicationResponse = 200314;</code>
         */
        CMDProtoDealJoinGentesApplicationResponse(194, 200314),
        /**
         * <code>CMDProtoGentesMembersRequest = 100315;</code>
         *
         * <pre>
         * 获取公会成员列表
         * </pre>
         */
        CMDProtoGentesMembersRequest(195, 100315),
        /**
         * <code>CMDProtoGentesMembersResponse = 200315;</code>
         */
        CMDProtoGentesMembersResponse(196, 200315),
        /**
         * <code>CMDProtoSearchGentesRequest = 100316;</code>
         *
         * <pre>
         * 搜索公会
         * </pre>
         */
        CMDProtoSearchGentesRequest(197, 100316),
        /**
         * <code>CMDProtoSearchGentesResponse = 200316;</code>
         */
        CMDProtoSearchGentesResponse(198, 200316),
        /**
         * <code>CMDProtoExitGentesRequest = 100317;</code>
         */
        CMDProtoExitGentesRequest(199, 100317),
        /**
         * <code>CMDProtoExitGentesResponse = 200317;</code>
         */
        CMDProtoExitGentesResponse(200, 200317),
        /**
         * <code>CMDProtoKickOutGentesRequest = 100318;</code>
         */
        CMDProtoKickOutGentesRequest(201, 100318),
        /**
         * <code>CMDProtoKickOutGentesResponse = 200318;</code>
         */
        CMDProtoKickOutGentesResponse(202, 200318),
        /**
         * <code>CMDProtoJoinApplicationsListRequest = 100319;</code>
         *
         * <pre>
         * 请求入会申请列表
         * </pre>
         */
        CMDProtoJoinApplicationsListRequest(203, 100319),
        /**
         * <code>CMDProtoJoinApplicationsListResponse = 200319;</code>
         */
        CMDProtoJoinApplicationsListResponse(204, 200319),
        /**
         * <code>CMDProtoKickedOutByLeaderGentesResponse = 200320;</code>
         */
        CMDProtoKickedOutByLeaderGentesResponse(205, 200320),
        /**
         * <code>CMDProtoTransforGentesPositionRequest = 100321;</code>
         *
         * <pre>
         * 会长转让
         * </pre>
         */
        CMDProtoTransforGentesPositionRequest(206, 100321),
        /**
         * <code>CMDProtoTransforGentesPositionResponse = 200321;</code>
         */
        CMDProtoTransforGentesPositionResponse(207, 200321),
        /**
         * <code>CMDProtoSetGentesPositionRequest = 100322;</code>
         *
         * <pre>
         * 设置公会成员位置
         * </pre>
         */
        CMDProtoSetGentesPositionRequest(208, 100322),
        /**
         * <code>CMDProtoSetGentesPositionResponse = 200322;</code>
         */
        CMDProtoSetGentesPositionResponse(209, 200322),
        /**
         * <code>CMDProtoNewMessageResponse = 200323;</code>
         *
         * <pre>
         * 新消息到来
         * </pre>
         */
        CMDProtoNewMessageResponse(210, 200323),
        /**
         * <code>CMDProtoClearGentesMessageRequest = 100324;</code>
         *
         * <pre>
         * 清除公会消息
         * </pre>
         */
        CMDProtoClearGentesMessageRequest(211, 100324),
        /**
         * <code>CMDProtoClearGentesMessageResponse = 200324;</code>
         */
        CMDProtoClearGentesMessageResponse(212, 200324),
        /**
         * <code>CMDProtoChangeGentesNoticeMessageRequest = 100325;</code>
         *
         * <pre>
         * 修改公会通知信息
         * </pre>
         */
        CMDProtoChangeGentesNoticeMessageRequest(213, 100325),
        /**
         * <code>CMDProtoChangeGentesNoticeMessageResponse = 200325;</code>
         */
        CMDProtoChangeGentesNoticeMessageResponse(214, 200325),
        /**
         * <code>CMDProtoGentesInfoRequest = 100326;</code>
         */
        CMDProtoGentesInfoRequest(215, 100326),
        /**
         * <code>CMDProtoGentesInfoResponse = 200326;</code>
         */
        CMDProtoGentesInfoResponse(216, 200326),
        /**
         * <code>CMDProtoAllowJoinGentesResponse = 200327;</code>
         */
        CMDProtoAllowJoinGentesResponse(217, 200327),
        /**
         * <code>CMDC2SUpdateGentesIconRequest = 100328;</code>
         *
         * <pre>
         * 更改公会头像
         * </pre>
         */
        CMDC2SUpdateGentesIconRequest(218, 100328),
        /**
         * <code>CMDS2CUpdateGentesIconResponse = 200328;</code>
         */
        CMDS2CUpdateGentesIconResponse(219, 200328),
        /**
         * <code>CMDProtoCommitGuideInfoRequest = 200340;</code>
         *
         * <pre>
         * 提交新手指引信息
         * </pre>
         */
        CMDProtoCommitGuideInfoRequest(220, 200340),
        /**
         * <code>CMDC2SCreateGentesGroupRequest = 100350;</code>
         *
         * <pre>
         * 创建军团组
         * </pre>
         */
        CMDC2SCreateGentesGroupRequest(221, 100350),
        /**
         * <code>CMDS2CCreateGentesGroupResponse = 200350;</code>
         */
        CMDS2CCreateGentesGroupResponse(222, 200350),
        /**
         * <code>CMDC2SRemoveGentesGroupRequest = 100351;</code>
         *
         * <pre>
         * 删除军团组
         * </pre>
         */
        CMDC2SRemoveGentesGroupRequest(223, 100351),
        /**
         * <code>CMDS2CRemoveGentesGroupResponse = 200351;</code>
         */
        CMDS2CRemoveGentesGroupResponse(224, 200351),
        /**
         * <code>CMDC2SGentesPlayerGroupChangeRequest = 100352;</code>
         *
         * <pre>
         * 修改成员组别
         * </pre>
         */
        CMDC2SGentesPlayerGroupChangeRequest(225, 100352),
        /**
         * <code>CMDS2CGentesPlayerGroupChangeResponse = 200352;</code>
         */
        CMDS2CGentesPlayerGroupChangeResponse(226, 200352),
        /**
         * <code>CMDC2SGentesGroupSortChangeRequest = 100353;</code>
         *
         * <pre>
         * 公会组群排序
         * </pre>
         */
        CMDC2SGentesGroupSortChangeRequest(227, 100353),
        /**
         * <code>CMDS2CGentesGroupSortChangeResponse = 200353;</code>
         */
        CMDS2CGentesGroupSortChangeResponse(228, 200353),
        /**
         * <code>CMDC2SUpdateGentesGroupRequest = 100354;</code>
         *
         * <pre>
         * 修改公会组群名
         * </pre>
         */
        CMDC2SUpdateGentesGroupRequest(229, 100354),
        /**
         * <code>CMDS2CUpdateGentesGroupResponse = 200354;</code>
         */
        CMDS2CUpdateGentesGroupResponse(230, 200354),
        /**
         * <code>CMDC2SInvitationGensMergeRequest = 100355;</code>
         *
         * <pre>
         * 发起军团合并请求
         * </pre>
         */
        CMDC2SInvitationGensMergeRequest(231, 100355),
        /**
         * <code>CMDS2CInvitationGensMergeResponse = 200355;</code>
         */
        CMDS2CInvitationGensMergeResponse(232, 200355),
        /**
         * <code>CMDC2SRefuseInvitationGensMergeRequest = 100356;</code>
         *
         * <pre>
         * 拒绝军团合并申请
         * </pre>
         */
        CMDC2SRefuseInvitationGensMergeRequest(233, 100356),
        /**
         * <code>CMDS2CRefuseInvitationGensMergeResponse = 200356;</code>
         */
        CMDS2CRefuseInvitationGensMergeResponse(234, 200356),
        /**
         * <code>CMDS2CPlayerGenIdChangeResponse = 200357;</code>
         */
        CMDS2CPlayerGenIdChangeResponse(235, 200357),
        /**
         * <code>CMDS2CGentesGoldChangeResponse = 200358;</code>
         */
        CMDS2CGentesGoldChangeResponse(236, 200358),
        /**
         * <code>CMDC2SGetDonationLogRequest = 100359;</code>
         *
         * <pre>
         * 获取军团捐赠记录
         * </pre>
         */
        CMDC2SGetDonationLogRequest(237, 100359),
        /**
         * <code>CMDS2CGetDonationLogResponse = 100360;</code>
         */
        CMDS2CGetDonationLogResponse(238, 100360),
        /**
         * <code>CMDC2SDonationGoldRequest = 100361;</code>
         *
         * <pre>
         * 军团捐献
         * </pre>
         */
        CMDC2SDonationGoldRequest(239, 100361),
        /**
         * <code>CMDS2CDonationGoldResponse = 100362;</code>
         */
        CMDS2CDonationGoldResponse(240, 100362),
        /**
         * <code>CMDC2SOpenGensWarPannel = 100410;</code>
         *
         * <pre>
         * 打开面板
         * </pre>
         */
        CMDC2SOpenGensWarPannel(241, 100410),
        /**
         * <code>CMDS2COpenGensWarPannel = 200410;</code>
         */
        CMDS2COpenGensWarPannel(242, 200410),
        /**
         * <code>CMDC2SGensWarLandInfo = 100411;</code>
         *
         * <pre>
         * 请求地块信息
         * </pre>
         */
        CMDC2SGensWarLandInfo(243, 100411),
        /**
         * <code>CMDS2CGensWarLandInfo = 200411;</code>
         */
        CMDS2CGensWarLandInfo(244, 200411),
        /**
         * <code>CMDC2SGensWarDeclare = 100412;</code>
         *
         * <pre>
         * 申报
         * </pre>
         */
        CMDC2SGensWarDeclare(245, 100412),
        /**
         * <code>CMDC2SGensWarInfo = 100413;</code>
         *
         * <pre>
         * 请求战争信息
         * </pre>
         */
        CMDC2SGensWarInfo(246, 100413),
        /**
         * <code>CMDS2CGensWarInfo = 200413;</code>
         */
        CMDS2CGensWarInfo(247, 200413),
        /**
         * <code>CMDC2SGensWarEnterBattle = 100414;</code>
         *
         * <pre>
         * 进入战场
         * </pre>
         */
        CMDC2SGensWarEnterBattle(248, 100414),
        /**
         * <code>CMDC2SGensWarDonate = 100415;</code>
         *
         * <pre>
         * 捐献
         * </pre>
         */
        CMDC2SGensWarDonate(249, 100415),
        /**
         * <code>CMDC2SGensWarDonateInfo = 100416;</code>
         *
         * <pre>
         * 请求捐献信息
         * </pre>
         */
        CMDC2SGensWarDonateInfo(250, 100416),
        /**
         * <code>CMDS2CGensWarDonateInfo = 200416;</code>
         */
        CMDS2CGensWarDonateInfo(251, 200416),
        /**
         * <code>CMDC2SGensWarOffline = 100417;</code>
         *
         * <pre>
         * 请求刷新战争状况——军团战中点箱子下线再来
         * </pre>
         */
        CMDC2SGensWarOffline(252, 100417),
        /**
         * <code>CMDS2CGensWarOffline = 200417;</code>
         */
        CMDS2CGensWarOffline(253, 200417),
        /**
         * <code>CMDC2SGetAreaInfo = 100551;</code>
         *
         * <pre>
         * 获取场景信息(服前自动登陆发送)
         * </pre>
         */
        CMDC2SGetAreaInfo(254, 100551),
        /**
         * <code>CMDS2CAreaInfo = 100552;</code>
         *
         * <pre>
         * 返回场景信息
         * </pre>
         */
        CMDS2CAreaInfo(255, 100552),
        /**
         * <code>CMDS2CAreaInfoChangeInfo = 100553;</code>
         *
         * <pre>
         * 场景信息改变
         * </pre>
         */
        CMDS2CAreaInfoChangeInfo(256, 100553),
        /**
         * <code>CMDC2SStartMove = 100554;</code>
         *
         * <pre>
         * 开始移动
         * </pre>
         */
        CMDC2SStartMove(257, 100554),
        /**
         * <code>CMDS2CStartMove = 100601;</code>
         */
        CMDS2CStartMove(258, 100601),
        /**
         * <code>CMDS2CCurScreenMoves = 100555;</code>
         *
         * <pre>
         * 获取当前屏幕移动
         * </pre>
         */
        CMDS2CCurScreenMoves(259, 100555),
        /**
         * <code>CMDC2SEnterDungeonByPos = 100556;</code>
         *
         * <pre>
         * 根据点进入副本
         * </pre>
         */
        CMDC2SEnterDungeonByPos(260, 100556),
        /**
         * <code>CMDC2SAreaSpeedUp = 100557;</code>
         *
         * <pre>
         * 加速移动
         * </pre>
         */
        CMDC2SAreaSpeedUp(261, 100557),
        /**
         * <code>CMDS2CAreaSpeedUp = 100558;</code>
         */
        CMDS2CAreaSpeedUp(262, 100558),
        /**
         * <code>CMDC2SAreaArrive = 100559;</code>
         *
         * <pre>
         * 客户端玩家到达
         * </pre>
         */
        CMDC2SAreaArrive(263, 100559),
        /**
         * <code>CMDS2CAreaArrive = 100580;</code>
         */
        CMDS2CAreaArrive(264, 100580),
        /**
         * <code>CMDS2CRemoveMove = 100583;</code>
         *
         * <pre>
         * 删除移动数据
         * </pre>
         */
        CMDS2CRemoveMove(265, 100583),
        /**
         * <code>CMDC2SLeaveAreaInfo = 100585;</code>
         *
         * <pre>
         * 离开单元格信息
         * </pre>
         */
        CMDC2SLeaveAreaInfo(266, 100585),
        /**
         * <code>CMDC2SMoveCity = 100586;</code>
         *
         * <pre>
         * 移动城镇
         * </pre>
         */
        CMDC2SMoveCity(267, 100586),
        /**
         * <code>CMDS2CMoveCity = 100600;</code>
         */
        CMDS2CMoveCity(268, 100600),
        /**
         * <code>CMDS2CSendQueueInfo = 100587;</code>
         *
         * <pre>
         * 返回排队信息
         * </pre>
         */
        CMDS2CSendQueueInfo(269, 100587),
        /**
         * <code>CMDS2CKickOffline = 100588;</code>
         *
         * <pre>
         * 踢人下线
         * </pre>
         */
        CMDS2CKickOffline(270, 100588),
        /**
         * <code>CMDC2SChangeWeapon = 100596;</code>
         *
         * <pre>
         * 更换副武器
         * </pre>
         */
        CMDC2SChangeWeapon(271, 100596),
        /**
         * <code>CMDS2CChangeWeapon = 100597;</code>
         */
        CMDS2CChangeWeapon(272, 100597),
        /**
         * <code>CMDC2SCancelMove = 100598;</code>
         *
         * <pre>
         * 取消移动
         * </pre>
         */
        CMDC2SCancelMove(273, 100598),
        /**
         * <code>CMDS2CCancelMove = 100599;</code>
         */
        CMDS2CCancelMove(274, 100599),
        /**
         * <code>CMDC2SMakingFastRunRequest = 100621;</code>
         *
         * <pre>
         * 建造快跑响应
         * </pre>
         */
        CMDC2SMakingFastRunRequest(275, 100621),
        /**
         * <code>CMDC2SWorkerFeedRequest = 100630;</code>
         *
         * <pre>
         * 喂养女工请求
         * </pre>
         */
        CMDC2SWorkerFeedRequest(276, 100630),
        /**
         * <code>CMDS2CWorkerFeedResponse = 100631;</code>
         *
         * <pre>
         * 喂养女工响应
         * </pre>
         */
        CMDS2CWorkerFeedResponse(277, 100631),
        /**
         * <code>CMDS2CAchieveInfoChangeResponse = 100660;</code>
         *
         * <pre>
         * 成就信息变化
         * </pre>
         */
        CMDS2CAchieveInfoChangeResponse(278, 100660),
        /**
         * <code>CMDC2SReceiveAchieveRewardRequest = 100661;</code>
         *
         * <pre>
         * 领取成就奖励请求
         * </pre>
         */
        CMDC2SReceiveAchieveRewardRequest(279, 100661),
        /**
         * <code>CMDS2CReceiveAchieveRewardResponse = 100662;</code>
         */
        CMDS2CReceiveAchieveRewardResponse(280, 100662),
        /**
         * <code>CMDC2SGetPlayerFriendInfoRequest = 100670;</code>
         *
         * <pre>
         * 获取好友信息
         * </pre>
         */
        CMDC2SGetPlayerFriendInfoRequest(281, 100670),
        /**
         * <code>CMDS2CGetPlayerFriendInfoResponse = 100671;</code>
         */
        CMDS2CGetPlayerFriendInfoResponse(282, 100671),
        /**
         * <code>CMDC2SAddIntimacyRequest = 100672;</code>
         *
         * <pre>
         * 添加亲密度
         * </pre>
         */
        CMDC2SAddIntimacyRequest(283, 100672),
        /**
         * <code>CMDS2CAddIntimacyResponse = 100673;</code>
         */
        CMDS2CAddIntimacyResponse(284, 100673),
        /**
         * <code>CMDC2SUpdatePlayerNameRequest = 100690;</code>
         *
         * <pre>
         * 修改玩家名字
         * </pre>
         */
        CMDC2SUpdatePlayerNameRequest(285, 100690),
        /**
         * <code>CMDS2CUpdatePlayerNameResponse = 100691;</code>
         */
        CMDS2CUpdatePlayerNameResponse(286, 100691),
        /**
         * <code>CMDC2SGetAreaPlayerNumRequest = 100700;</code>
         *
         * <pre>
         * 获取区域内人数请求
         * </pre>
         */
        CMDC2SGetAreaPlayerNumRequest(287, 100700),
        /**
         * <code>CMDS2CGetAreaPlayerNumResponse = 100701;</code>
         */
        CMDS2CGetAreaPlayerNumResponse(288, 100701),
        /**
         * <code>CMDS2CTcpFightActionResult = 100703;</code>
         */
        CMDS2CTcpFightActionResult(289, 100703),
        /**
         * <code>CMDC2SGetPosPlayerNum = 100705;</code>
         *
         * <pre>
         * 获取当前位置人数请求
         * </pre>
         */
        CMDC2SGetPosPlayerNum(290, 100705),
        /**
         * <code>CMDS2CGetPosPlayerNum = 100706;</code>
         */
        CMDS2CGetPosPlayerNum(291, 100706),
        /**
         * <code>CMDC2SGetPlayerBasicsStatisticsInfo = 100801;</code>
         *
         * <pre>
         * 获取基础统计信息
         * </pre>
         */
        CMDC2SGetPlayerBasicsStatisticsInfo(292, 100801),
        /**
         * <code>CMDS2CPlayerBasicsLog = 100802;</code>
         */
        CMDS2CPlayerBasicsLog(293, 100802),
        /**
         * <code>CMDS2CPlayerStatisticsLog = 100803;</code>
         */
        CMDS2CPlayerStatisticsLog(294, 100803),
        /**
         * <code>CMDS2CPlayerClassifyLog = 100804;</code>
         */
        CMDS2CPlayerClassifyLog(295, 100804),
        /**
         * <code>CMDC2SClickShopTab = 100840;</code>
         *
         * <pre>
         * 商店点击类型
         * </pre>
         */
        CMDC2SClickShopTab(296, 100840),
        /**
         * <code>CMDS2CClickShopTab = 100841;</code>
         */
        CMDS2CClickShopTab(297, 100841),
        /**
         * <code>CMDC2SBuyShop = 100842;</code>
         *
         * <pre>
         * 商店购买
         * </pre>
         */
        CMDC2SBuyShop(298, 100842),
        /**
         * <code>CMDS2CBuyShop = 100843;</code>
         */
        CMDS2CBuyShop(299, 100843),
        /**
         * <code>CMDS2CSkilledExpChange = 100860;</code>
         *
         * <pre>
         * 熟练度经验变化
         * </pre>
         */
        CMDS2CSkilledExpChange(300, 100860),
        /**
         * <code>CMDC2SSkilledLevelUp = 100861;</code>
         *
         * <pre>
         * 熟练度升级
         * </pre>
         */
        CMDC2SSkilledLevelUp(301, 100861),
        /**
         * <code>CMDS2CQuestInfoResponse = 100880;</code>
         *
         * <pre>
         * 任务
         * 任务进度信息
         * </pre>
         */
        CMDS2CQuestInfoResponse(302, 100880),
        /**
         * <code>CMDS2CAcceptQuestResponse = 100881;</code>
         *
         * <pre>
         * 任务被接受
         * </pre>
         */
        CMDS2CAcceptQuestResponse(303, 100881),
        /**
         * <code>CMDC2SSubmitQuestRequest = 100882;</code>
         *
         * <pre>
         * 提交任务
         * </pre>
         */
        CMDC2SSubmitQuestRequest(304, 100882),
        /**
         * <code>CMDS2CSubmitQuestResponse = 100883;</code>
         */
        CMDS2CSubmitQuestResponse(305, 100883),
        /**
         * <code>CMDS2CUpdateQuestInfoResponse = 100884;</code>
         */
        CMDS2CUpdateQuestInfoResponse(306, 100884),
        /**
         * <code>CMDC2SQuestNPCDialogCompleteRequest = 100885;</code>
         */
        CMDC2SQuestNPCDialogCompleteRequest(307, 100885),
        ;
        /**
         * <code>CMDPBSessionInfoRequest = 100;</code>
         *
         * <pre>
         * 与session服务器的交互
         * </pre>
         */
        public static final int CMDPBSessionInfoRequest_VALUE = 100;
        /**
         * <code>CMDPBLogicServerRequest = 101;</code>
         */
        public static final int CMDPBLogicServerRequest_VALUE = 101;
        /**
         * <code>CMDPBSessionPressureUpdateRequest = 102;</code>
         */
        public static final int CMDPBSessionPressureUpdateRequest_VALUE = 102;
        /**
         * <code>CMDPBLogicPressureUpdateRequest = 103;</code>
         */
        public static final int CMDPBLogicPressureUpdateRequest_VALUE = 103;
        /**
         * <code>CMDPBLobbyServerRequest = 106;</code>
         *
         * <pre>
         * session交互到此结束
         * </pre>
         */
        public static final int CMDPBLobbyServerRequest_VALUE = 106;
        /**
         * <code>CMDLB2AULogin = 107;</code>
         *
         * <pre>
         * 通知登陆服登陆
         * </pre>
         */
        public static final int CMDLB2AULogin_VALUE = 107;
        /**
         * <code>CMDAU2LBLoginResp = 108;</code>
         *
         * <pre>
         * 登陆服响应大厅登陆结果
         * </pre>
         */
        public static final int CMDAU2LBLoginResp_VALUE = 108;
        /**
         * <code>CMDLG2LBAfterEnterGame = 199;</code>
         *
         * <pre>
         * 选择场景成功后
         * </pre>
         */
        public static final int CMDLG2LBAfterEnterGame_VALUE = 199;
        /**
         * <code>CMDLg2LbEnterMapValidate = 200;</code>
         *
         * <pre>
         * 进入地图校验id校验
         * </pre>
         */
        public static final int CMDLg2LbEnterMapValidate_VALUE = 200;
        /**
         * <code>CMDLb2LgEnterMapValidate = 201;</code>
         */
        public static final int CMDLb2LgEnterMapValidate_VALUE = 201;
        /**
         * <code>CMDPBPlayerOutLineRequest = 202;</code>
         *
         * <pre>
         * 角色离线
         * </pre>
         */
        public static final int CMDPBPlayerOutLineRequest_VALUE = 202;
        /**
         * <code>CMDProtoKickPlayerOffRequest = 203;</code>
         *
         * <pre>
         * 踢人下线
         * </pre>
         */
        public static final int CMDProtoKickPlayerOffRequest_VALUE = 203;
        /**
         * <code>CMDSSProtoChatMessageRequest = 208;</code>
         *
         * <pre>
         * 聊天服务器comet请求lb
         * </pre>
         */
        public static final int CMDSSProtoChatMessageRequest_VALUE = 208;
        /**
         * <code>CMDSSProtoChatMessageResponse = 209;</code>
         */
        public static final int CMDSSProtoChatMessageResponse_VALUE = 209;
        /**
         * <code>CMDSSProtoSystemEmailRequest = 210;</code>
         *
         * <pre>
         * 系统发送邮件
         * </pre>
         */
        public static final int CMDSSProtoSystemEmailRequest_VALUE = 210;
        /**
         * <code>CMDSSUpdatePlayerDatdaRequest = 211;</code>
         *
         * <pre>
         * 通知大厅刷新邮件列表
         * </pre>
         */
        public static final int CMDSSUpdatePlayerDatdaRequest_VALUE = 211;
        /**
         * <code>CMDSSSystemAnnounceRequest = 214;</code>
         *
         * <pre>
         * 系统公告
         * </pre>
         */
        public static final int CMDSSSystemAnnounceRequest_VALUE = 214;
        /**
         * <code>CMDSSProtoLimitChatRequest = 234;</code>
         *
         * <pre>
         * 公会被封禁聊天
         * </pre>
         */
        public static final int CMDSSProtoLimitChatRequest_VALUE = 234;
        /**
         * <code>CMDLB2LGCreatePlayer = 248;</code>
         */
        public static final int CMDLB2LGCreatePlayer_VALUE = 248;
        /**
         * <code>CMDLG2LBCreatePlayerResp = 249;</code>
         *
         * <pre>
         * 登录游戏 游戏服应答
         * </pre>
         */
        public static final int CMDLG2LBCreatePlayerResp_VALUE = 249;
        /**
         * <code>CMDLB2LGEnterAreaDungeon = 250;</code>
         */
        public static final int CMDLB2LGEnterAreaDungeon_VALUE = 250;
        /**
         * <code>CMDLG2LBChangeDrive = 251;</code>
         */
        public static final int CMDLG2LBChangeDrive_VALUE = 251;
        /**
         * <code>CMDLB2LGCostOil = 252;</code>
         */
        public static final int CMDLB2LGCostOil_VALUE = 252;
        /**
         * <code>CMDSSProtoEmailRequest = 253;</code>
         *
         * <pre>
         * 邮件服请求玩家上下线
         * </pre>
         */
        public static final int CMDSSProtoEmailRequest_VALUE = 253;
        /**
         * <code>CMDSSProtoOfflineEmailResult = 254;</code>
         *
         * <pre>
         * 离线邮件投递结果
         * </pre>
         */
        public static final int CMDSSProtoOfflineEmailResult_VALUE = 254;
        /**
         * <code>CMDLB2LGEnterGensWarBattle = 255;</code>
         *
         * <pre>
         * 登录进入军团战斗地图
         * </pre>
         */
        public static final int CMDLB2LGEnterGensWarBattle_VALUE = 255;
        /**
         * <code>CMDSSProtoGentesChangeInfo = 256;</code>
         *
         * <pre>
         * 公会服务器数据变化
         * </pre>
         */
        public static final int CMDSSProtoGentesChangeInfo_VALUE = 256;
        /**
         * <code>CMDLG2LGDungeonChangeInfo = 257;</code>
         *
         * <pre>
         * 副本数据变化
         * </pre>
         */
        public static final int CMDLG2LGDungeonChangeInfo_VALUE = 257;
        /**
         * <code>CMDLB2LGAddCostMoneyRequest = 258;</code>
         *
         * <pre>
         * 公会服务器加钱响应
         * </pre>
         */
        public static final int CMDLB2LGAddCostMoneyRequest_VALUE = 258;
        /**
         * <code>CMDLG2LBAddCostMoneyResponse = 259;</code>
         */
        public static final int CMDLG2LBAddCostMoneyResponse_VALUE = 259;
        /**
         * <code>CMDLB2LGUpdatePlayerNameRequest = 261;</code>
         */
        public static final int CMDLB2LGUpdatePlayerNameRequest_VALUE = 261;
        /**
         * <code>CMDLB2LGAddDelGensLandRequest = 263;</code>
         *
         * <pre>
         * 公会服务器军团土地变化
         * </pre>
         */
        public static final int CMDLB2LGAddDelGensLandRequest_VALUE = 263;
        /**
         * <code>CMDLG2LBCheckAahieveRequest = 264;</code>
         *
         * <pre>
         * 公会服务器请求玩家完成的军团成就
         * </pre>
         */
        public static final int CMDLG2LBCheckAahieveRequest_VALUE = 264;
        /**
         * <code>CMDLB2LGCheckAahieveResponse = 265;</code>
         */
        public static final int CMDLB2LGCheckAahieveResponse_VALUE = 265;
        /**
         * <code>CMDLG2LBPlayerReviveHome = 267;</code>
         *
         * <pre>
         * 请求复活
         * </pre>
         */
        public static final int CMDLG2LBPlayerReviveHome_VALUE = 267;
        /**
         * <code>CMDLB2LGChangeAchieveInfo = 268;</code>
         *
         * <pre>
         * 成就信息变更
         * </pre>
         */
        public static final int CMDLB2LGChangeAchieveInfo_VALUE = 268;
        /**
         * <code>CMDLG2LBPlayerStatisticsLog = 269;</code>
         *
         * <pre>
         * 角色统计信息
         * </pre>
         */
        public static final int CMDLG2LBPlayerStatisticsLog_VALUE = 269;
        /**
         * <code>CMDLG2LBEquipChange = 270;</code>
         *
         * <pre>
         * 装备变更
         * </pre>
         */
        public static final int CMDLG2LBEquipChange_VALUE = 270;
        /**
         * <code>CMDProtoGmRequest = 1000;</code>
         *
         * <pre>
         * GM操作
         * </pre>
         */
        public static final int CMDProtoGmRequest_VALUE = 1000;
        /**
         * <code>CMDLG2BMBTEnterDungeon = 2001;</code>
         *
         * <pre>
         * 进入副本
         * </pre>
         */
        public static final int CMDLG2BMBTEnterDungeon_VALUE = 2001;
        /**
         * <code>CMDBMBT2LGEnterDungeonResp = 2002;</code>
         *
         * <pre>
         * 进入副本 返回
         * </pre>
         */
        public static final int CMDBMBT2LGEnterDungeonResp_VALUE = 2002;
        /**
         * <code>CMDBT2LGBattleOffline = 2011;</code>
         *
         * <pre>
         * 战斗服 不认识该玩家
         * </pre>
         */
        public static final int CMDBT2LGBattleOffline_VALUE = 2011;
        /**
         * <code>CMDBT2BMClearRoleInfo = 2030;</code>
         *
         * <pre>
         * 清除副本
         * </pre>
         */
        public static final int CMDBT2BMClearRoleInfo_VALUE = 2030;
        /**
         * <code>CMDSSPlayerOffline = 2031;</code>
         *
         * <pre>
         * 玩家离线
         * </pre>
         */
        public static final int CMDSSPlayerOffline_VALUE = 2031;
        /**
         * <code>CMDLB2BTPreCreateGentesWarScene = 2032;</code>
         *
         * <pre>
         * 大厅请求创建军团战场景
         * </pre>
         */
        public static final int CMDLB2BTPreCreateGentesWarScene_VALUE = 2032;
        /**
         * <code>CMDBT2BMPreCreateGentesWarSceneResp = 2033;</code>
         *
         * <pre>
         * 战斗服返回大厅创建军团战场景消息
         * </pre>
         */
        public static final int CMDBT2BMPreCreateGentesWarSceneResp_VALUE = 2033;
        /**
         * <code>CMDBT2LBOnGvsGBattleEnd = 2034;</code>
         *
         * <pre>
         * 军团战结束
         * </pre>
         */
        public static final int CMDBT2LBOnGvsGBattleEnd_VALUE = 2034;
        /**
         * <code>CMDBT2LBSyncBattleInfo = 2035;</code>
         *
         * <pre>
         * 数据变更
         * </pre>
         */
        public static final int CMDBT2LBSyncBattleInfo_VALUE = 2035;
        /**
         * <code>CMDLG2BTRoleRoleComponentsChange = 2036;</code>
         *
         * <pre>
         * 角色属性变更
         * </pre>
         */
        public static final int CMDLG2BTRoleRoleComponentsChange_VALUE = 2036;
        /**
         * <code>CMDBT2LGSyncCarrierInfo = 2037;</code>
         *
         * <pre>
         * 同步运输车信息
         * </pre>
         */
        public static final int CMDBT2LGSyncCarrierInfo_VALUE = 2037;
        /**
         * <code>CMDBT2BMSyncSceneCount = 2038;</code>
         */
        public static final int CMDBT2BMSyncSceneCount_VALUE = 2038;
        /**
         * <code>CMDBT2LGSignPlayerScene = 2039;</code>
         *
         * <pre>
         * 耗尽玩家坦克地图燃料 强制离开
         * </pre>
         */
        public static final int CMDBT2LGSignPlayerScene_VALUE = 2039;
        /**
         * <code>CMDLG2BTAddHp = 2040;</code>
         */
        public static final int CMDLG2BTAddHp_VALUE = 2040;
        /**
         * <code>CMDLG2BTRevive = 2041;</code>
         */
        public static final int CMDLG2BTRevive_VALUE = 2041;
        /**
         * <code>CMDLG2BTBreakFlag = 2042;</code>
         */
        public static final int CMDLG2BTBreakFlag_VALUE = 2042;
        /**
         * <code>CMDBT2LGTankUseItem = 2043;</code>
         */
        public static final int CMDBT2LGTankUseItem_VALUE = 2043;
        /**
         * <code>CMDLG2BTAddBuff = 2044;</code>
         */
        public static final int CMDLG2BTAddBuff_VALUE = 2044;
        /**
         * <code>CMDLG2BTRemoveBuff = 2045;</code>
         */
        public static final int CMDLG2BTRemoveBuff_VALUE = 2045;
        /**
         * <code>CMDLG2BTTankTrainBuff = 2046;</code>
         */
        public static final int CMDLG2BTTankTrainBuff_VALUE = 2046;
        /**
         * <code>CMDLG2BTSummonBlocks = 2047;</code>
         */
        public static final int CMDLG2BTSummonBlocks_VALUE = 2047;
        /**
         * <code>CMDLG2BTSyncTankInfo = 2048;</code>
         */
        public static final int CMDLG2BTSyncTankInfo_VALUE = 2048;
        /**
         * <code>CMDBT2LGOnPlayerAttackSuccess = 2049;</code>
         */
        public static final int CMDBT2LGOnPlayerAttackSuccess_VALUE = 2049;
        /**
         * <code>CMDBT2LGOnPlayerBeAttacked = 2050;</code>
         */
        public static final int CMDBT2LGOnPlayerBeAttacked_VALUE = 2050;
        /**
         * <code>CMDBT2LBLGBattleEvent = 2052;</code>
         *
         * <pre>
         * 战斗通知
         * </pre>
         */
        public static final int CMDBT2LBLGBattleEvent_VALUE = 2052;
        /**
         * <code>CMDBT2LGSyncAttr = 2053;</code>
         */
        public static final int CMDBT2LGSyncAttr_VALUE = 2053;
        /**
         * <code>CMDLG2BTWeaponInfoChange = 2055;</code>
         *
         * <pre>
         * 武器信息变更
         * </pre>
         */
        public static final int CMDLG2BTWeaponInfoChange_VALUE = 2055;
        /**
         * <code>CMDLG2BTWeaponSelect = 2056;</code>
         */
        public static final int CMDLG2BTWeaponSelect_VALUE = 2056;
        /**
         * <code>CMDBT2LGCostEquipItem = 2057;</code>
         */
        public static final int CMDBT2LGCostEquipItem_VALUE = 2057;
        /**
         * <code>CMDBT2LGLBOnLeaveBattleScene = 2060;</code>
         *
         * <pre>
         * 通知销毁战场战斗
         * </pre>
         */
        public static final int CMDBT2LGLBOnLeaveBattleScene_VALUE = 2060;
        /**
         * <code>CMDLG2BTAttrChange = 2061;</code>
         */
        public static final int CMDLG2BTAttrChange_VALUE = 2061;
        /**
         * <code>CMDBT2BMRecycleDungeon = 2062;</code>
         *
         * <pre>
         * 回收副本
         * </pre>
         */
        public static final int CMDBT2BMRecycleDungeon_VALUE = 2062;
        /**
         * <code>CMDBT2LGDropItem = 2063;</code>
         *
         * <pre>
         * 采集无法再次采集 消失
         * </pre>
         */
        public static final int CMDBT2LGDropItem_VALUE = 2063;
        /**
         * <code>CMDLG2BTCollectResource = 2064;</code>
         *
         * <pre>
         * 资源采集
         * </pre>
         */
        public static final int CMDLG2BTCollectResource_VALUE = 2064;
        /**
         * <code>CMDBT2LGCollectSuccess = 2065;</code>
         */
        public static final int CMDBT2LGCollectSuccess_VALUE = 2065;
        /**
         * <code>CMDLG2BTQuitDungeon = 2066;</code>
         *
         * <pre>
         * 退出副本
         * </pre>
         */
        public static final int CMDLG2BTQuitDungeon_VALUE = 2066;
        /**
         * <code>CMDProtoAnnouncementBoroadcastResponse = 90007;</code>
         *
         * <pre>
         * 后台发布公告广播
         * </pre>
         */
        public static final int CMDProtoAnnouncementBoroadcastResponse_VALUE = 90007;
        /**
         * <code>CMDProtoGetServerPressureRequest = 90008;</code>
         *
         * <pre>
         * session获取逻辑服的压力
         * </pre>
         */
        public static final int CMDProtoGetServerPressureRequest_VALUE = 90008;
        /**
         * <code>CMDProtoGetServerPressureResponse = 90009;</code>
         *
         * <pre>
         * logic回复压力
         * </pre>
         */
        public static final int CMDProtoGetServerPressureResponse_VALUE = 90009;
        /**
         * <code>CMDS2CUpdateServerTime = 90010;</code>
         *
         * <pre>
         * 同步服务器时间
         * </pre>
         */
        public static final int CMDS2CUpdateServerTime_VALUE = 90010;
        /**
         * <code>CMDS2CCrossDay = 90011;</code>
         *
         * <pre>
         * 跨天
         * </pre>
         */
        public static final int CMDS2CCrossDay_VALUE = 90011;
        /**
         * <code>CMDProtoSDKLoginRequest = 100001;</code>
         *
         * <pre>
         * 客户端登陆
         * </pre>
         */
        public static final int CMDProtoSDKLoginRequest_VALUE = 100001;
        /**
         * <code>CMDProtoLoginResponse = 200001;</code>
         */
        public static final int CMDProtoLoginResponse_VALUE = 200001;
        /**
         * <code>CMDC2SCreatePlayerRequest = 100002;</code>
         *
         * <pre>
         * 创建角色
         * </pre>
         */
        public static final int CMDC2SCreatePlayerRequest_VALUE = 100002;
        /**
         * <code>CMDS2CCreatePlayerResponse = 200002;</code>
         */
        public static final int CMDS2CCreatePlayerResponse_VALUE = 200002;
        /**
         * <code>CMDC2SChoiceAreaEnterRequest = 100003;</code>
         *
         * <pre>
         * 选择出生星球
         * </pre>
         */
        public static final int CMDC2SChoiceAreaEnterRequest_VALUE = 100003;
        /**
         * <code>CMDS2CChoiceAreaEnterResponse = 200003;</code>
         *
         * <pre>
         * 选择初始星球 应答
         * </pre>
         */
        public static final int CMDS2CChoiceAreaEnterResponse_VALUE = 200003;
        /**
         * <code>CMDProtoEnterMapRequest = 100004;</code>
         *
         * <pre>
         * 进入地图请求
         * </pre>
         */
        public static final int CMDProtoEnterMapRequest_VALUE = 100004;
        /**
         * <code>CMDProtoEnterMapResponse = 200004;</code>
         */
        public static final int CMDProtoEnterMapResponse_VALUE = 200004;
        /**
         * <code>CMDProtoUdpMapResponse = 200100;</code>
         *
         * <pre>
         * 地图更新
         * </pre>
         */
        public static final int CMDProtoUdpMapResponse_VALUE = 200100;
        /**
         * <code>CMDS2CRefreshRoleData = 100102;</code>
         *
         * <pre>
         * 刷新大厅角色信息
         * </pre>
         */
        public static final int CMDS2CRefreshRoleData_VALUE = 100102;
        /**
         * <code>CMDProtoUpdateGoldInfoResponse = 200005;</code>
         *
         * <pre>
         * 金币钻石更新
         * </pre>
         */
        public static final int CMDProtoUpdateGoldInfoResponse_VALUE = 200005;
        /**
         * <code>CMDProtoWearEquipRequest = 100005;</code>
         *
         * <pre>
         * 装备装备
         * </pre>
         */
        public static final int CMDProtoWearEquipRequest_VALUE = 100005;
        /**
         * <code>CMDProtoUnWearEquipRequest = 100006;</code>
         *
         * <pre>
         * 装备卸下
         * </pre>
         */
        public static final int CMDProtoUnWearEquipRequest_VALUE = 100006;
        /**
         * <code>CMDProtoUnWearEquipResponse = 200008;</code>
         */
        public static final int CMDProtoUnWearEquipResponse_VALUE = 200008;
        /**
         * <code>CMDProtoUpdateBagResponse = 200009;</code>
         *
         * <pre>
         * 背包更新
         * </pre>
         */
        public static final int CMDProtoUpdateBagResponse_VALUE = 200009;
        /**
         * <code>CMDProtoDelItemRequest = 100008;</code>
         *
         * <pre>
         * 删除物品
         * </pre>
         */
        public static final int CMDProtoDelItemRequest_VALUE = 100008;
        /**
         * <code>CMDProtoDelItemResponse = 200011;</code>
         */
        public static final int CMDProtoDelItemResponse_VALUE = 200011;
        /**
         * <code>CMDProtoUseItemRequest = 100009;</code>
         *
         * <pre>
         * 使用物品
         * </pre>
         */
        public static final int CMDProtoUseItemRequest_VALUE = 100009;
        /**
         * <code>CMDProtoUseItemResponse = 200012;</code>
         */
        public static final int CMDProtoUseItemResponse_VALUE = 200012;
        /**
         * <code>CMDProtoTakeDownItemRequest = 100010;</code>
         *
         * <pre>
         * 摧毁物品
         * </pre>
         */
        public static final int CMDProtoTakeDownItemRequest_VALUE = 100010;
        /**
         * <code>CMDProtoMakeItemRequest = 100011;</code>
         *
         * <pre>
         * 制造物品
         * </pre>
         */
        public static final int CMDProtoMakeItemRequest_VALUE = 100011;
        /**
         * <code>CMDProtoMakeItemResponse = 200013;</code>
         */
        public static final int CMDProtoMakeItemResponse_VALUE = 200013;
        /**
         * <code>CMDC2SLearnDrawing = 100012;</code>
         *
         * <pre>
         * 学习图纸
         * </pre>
         */
        public static final int CMDC2SLearnDrawing_VALUE = 100012;
        /**
         * <code>CMDS2CLearnDrawing = 200014;</code>
         *
         * <pre>
         * 学习图纸 应答
         * </pre>
         */
        public static final int CMDS2CLearnDrawing_VALUE = 200014;
        /**
         * <code>CMDC2SArrangementBagRequest = 100014;</code>
         *
         * <pre>
         * 请求整理背包
         * </pre>
         */
        public static final int CMDC2SArrangementBagRequest_VALUE = 100014;
        /**
         * <code>CMDS2CArrangementBagResponse = 100015;</code>
         *
         * <pre>
         * 整理背包应答
         * </pre>
         */
        public static final int CMDS2CArrangementBagResponse_VALUE = 100015;
        /**
         * <code>CMDProtoReplaceEquipRequest = 100016;</code>
         *
         * <pre>
         * 一键换装
         * </pre>
         */
        public static final int CMDProtoReplaceEquipRequest_VALUE = 100016;
        /**
         * <code>CMDProtoReplaceEquipResponse = 200017;</code>
         */
        public static final int CMDProtoReplaceEquipResponse_VALUE = 200017;
        /**
         * <code>CMDS2CUpdateHonorResponse = 200018;</code>
         *
         * <pre>
         * 军团荣誉
         * </pre>
         */
        public static final int CMDS2CUpdateHonorResponse_VALUE = 200018;
        /**
         * <code>CMDProtoUpdateExpAndLevelInfoResponse = 200019;</code>
         *
         * <pre>
         * 经验更新
         * </pre>
         */
        public static final int CMDProtoUpdateExpAndLevelInfoResponse_VALUE = 200019;
        /**
         * <code>CMDProtoMapFarmEnterResponse = 200020;</code>
         *
         * <pre>
         * 进入采集点响应
         * </pre>
         */
        public static final int CMDProtoMapFarmEnterResponse_VALUE = 200020;
        /**
         * <code>CMDProtoMapResAttackRequest = 100021;</code>
         *
         * <pre>
         * 攻击采集点
         * </pre>
         */
        public static final int CMDProtoMapResAttackRequest_VALUE = 100021;
        /**
         * <code>CMDProtoExchangeItemRequest = 100022;</code>
         *
         * <pre>
         * 交换背包物品
         * </pre>
         */
        public static final int CMDProtoExchangeItemRequest_VALUE = 100022;
        /**
         * <code>CMDProtoTakeAllMapResItemRequest = 100023;</code>
         *
         * <pre>
         * 获得身上所有物品
         * </pre>
         */
        public static final int CMDProtoTakeAllMapResItemRequest_VALUE = 100023;
        /**
         * <code>CMDProtoPickUpItemRequest = 100024;</code>
         *
         * <pre>
         * 拾取物品
         * </pre>
         */
        public static final int CMDProtoPickUpItemRequest_VALUE = 100024;
        /**
         * <code>CMDProtoMapPlayerAttackedRequest = 100025;</code>
         *
         * <pre>
         * 攻击玩家
         * </pre>
         */
        public static final int CMDProtoMapPlayerAttackedRequest_VALUE = 100025;
        /**
         * <code>CMDProtoPlayerHomeLandResponse = 200026;</code>
         *
         * <pre>
         * 家园信息 应答
         * </pre>
         */
        public static final int CMDProtoPlayerHomeLandResponse_VALUE = 200026;
        /**
         * <code>CMDProtoHomeAddBuildRequest = 100027;</code>
         *
         * <pre>
         * 家园建筑 添加 协议
         * </pre>
         */
        public static final int CMDProtoHomeAddBuildRequest_VALUE = 100027;
        /**
         * <code>CMDProtoHomeAddBuildResponse = 200027;</code>
         */
        public static final int CMDProtoHomeAddBuildResponse_VALUE = 200027;
        /**
         * <code>CMDProtoHomeEditBuildRequest = 100028;</code>
         *
         * <pre>
         * 家园建筑 修改 协议
         * </pre>
         */
        public static final int CMDProtoHomeEditBuildRequest_VALUE = 100028;
        /**
         * <code>CMDProtoHomeEditBuildResponse = 200028;</code>
         */
        public static final int CMDProtoHomeEditBuildResponse_VALUE = 200028;
        /**
         * <code>CMDProtoHomeMoveBuildRequest = 100029;</code>
         *
         * <pre>
         * 家园建筑 移动 协议
         * </pre>
         */
        public static final int CMDProtoHomeMoveBuildRequest_VALUE = 100029;
        /**
         * <code>CMDProtoHomeMoveBuildResponse = 200029;</code>
         */
        public static final int CMDProtoHomeMoveBuildResponse_VALUE = 200029;
        /**
         * <code>CMDC2SOpenHomeBuilding = 100031;</code>
         *
         * <pre>
         * 打开家园建筑
         * </pre>
         */
        public static final int CMDC2SOpenHomeBuilding_VALUE = 100031;
        /**
         * <code>CMDC2SHomeUnlockRegionRequest = 100032;</code>
         *
         * <pre>
         * 家园解锁区域 请求
         * </pre>
         */
        public static final int CMDC2SHomeUnlockRegionRequest_VALUE = 100032;
        /**
         * <code>CMDS2CHomeUnlockRegionResponse = 200032;</code>
         *
         * <pre>
         * 家园解锁区域 应答
         * </pre>
         */
        public static final int CMDS2CHomeUnlockRegionResponse_VALUE = 200032;
        /**
         * <code>CMDC2SGetItemTips = 100033;</code>
         *
         * <pre>
         * 获取物品提示
         * </pre>
         */
        public static final int CMDC2SGetItemTips_VALUE = 100033;
        /**
         * <code>CMDS2CGetItemTips = 100034;</code>
         */
        public static final int CMDS2CGetItemTips_VALUE = 100034;
        /**
         * <code>CMDC2SRefreshHomeUnlockRegionResource = 100035;</code>
         *
         * <pre>
         * 刷新家园解锁区域物品
         * </pre>
         */
        public static final int CMDC2SRefreshHomeUnlockRegionResource_VALUE = 100035;
        /**
         * <code>CMDS2CRefreshHomeUnlockRegionResource = 100036;</code>
         */
        public static final int CMDS2CRefreshHomeUnlockRegionResource_VALUE = 100036;
        /**
         * <code>CMDC2SLifeCollectionMapRes = 100037;</code>
         *
         * <pre>
         * 开启地图采集点
         * </pre>
         */
        public static final int CMDC2SLifeCollectionMapRes_VALUE = 100037;
        /**
         * <code>CMDS2CLifeCollectionMapRes = 100038;</code>
         */
        public static final int CMDS2CLifeCollectionMapRes_VALUE = 100038;
        /**
         * <code>CMDC2SStartCollectionMapRes = 100039;</code>
         *
         * <pre>
         * 裂开采集点
         * </pre>
         */
        public static final int CMDC2SStartCollectionMapRes_VALUE = 100039;
        /**
         * <code>CMDS2CStartCollectionMapRes = 200039;</code>
         */
        public static final int CMDS2CStartCollectionMapRes_VALUE = 200039;
        /**
         * <code>CMDProtoHomeBuidingFucntionUpdateResponse = 200040;</code>
         *
         * <pre>
         * 建筑功能更新
         * </pre>
         */
        public static final int CMDProtoHomeBuidingFucntionUpdateResponse_VALUE = 200040;
        /**
         * <code>CMDC2SMakingItemStart = 100041;</code>
         *
         * <pre>
         * 开始制造
         * </pre>
         */
        public static final int CMDC2SMakingItemStart_VALUE = 100041;
        /**
         * <code>CMDC2SCancelMakingItem = 100042;</code>
         *
         * <pre>
         * 取消对应制造
         * </pre>
         */
        public static final int CMDC2SCancelMakingItem_VALUE = 100042;
        /**
         * <code>CMDC2SReceiveMaking = 100043;</code>
         *
         * <pre>
         * 接收对应物品
         * </pre>
         */
        public static final int CMDC2SReceiveMaking_VALUE = 100043;
        /**
         * <code>CMDPBItemAchiveResponse = 200056;</code>
         */
        public static final int CMDPBItemAchiveResponse_VALUE = 200056;
        /**
         * <code>CMDProtoMapReviveRequest = 100061;</code>
         *
         * <pre>
         * 地图复活
         * </pre>
         */
        public static final int CMDProtoMapReviveRequest_VALUE = 100061;
        /**
         * <code>CMDC2SChangeAmmo = 100066;</code>
         *
         * <pre>
         * 切换主副弹药
         * </pre>
         */
        public static final int CMDC2SChangeAmmo_VALUE = 100066;
        /**
         * <code>CMDS2CChangeAmmo = 100068;</code>
         */
        public static final int CMDS2CChangeAmmo_VALUE = 100068;
        /**
         * <code>CMDC2SUseAmmo = 100070;</code>
         *
         * <pre>
         * 使用弹药
         * </pre>
         */
        public static final int CMDC2SUseAmmo_VALUE = 100070;
        /**
         * <code>CMDProtoTakeDownItemResponse = 200063;</code>
         */
        public static final int CMDProtoTakeDownItemResponse_VALUE = 200063;
        /**
         * <code>CMDC2SOpenMapRes = 100064;</code>
         *
         * <pre>
         * 开始在家园地图显示 需要在系统中存储的地图资源
         * </pre>
         */
        public static final int CMDC2SOpenMapRes_VALUE = 100064;
        /**
         * <code>CMDS2COpenMapRes = 200064;</code>
         */
        public static final int CMDS2COpenMapRes_VALUE = 200064;
        /**
         * <code>CMDProtoQuitCurMapRequest = 100065;</code>
         *
         * <pre>
         * 关闭地图
         * </pre>
         */
        public static final int CMDProtoQuitCurMapRequest_VALUE = 100065;
        /**
         * <code>CMDProtoDeleteFriendRequest = 100076;</code>
         *
         * <pre>
         * 删除好友
         * </pre>
         */
        public static final int CMDProtoDeleteFriendRequest_VALUE = 100076;
        /**
         * <code>CMDProtoDeleteFriendResponse = 200076;</code>
         */
        public static final int CMDProtoDeleteFriendResponse_VALUE = 200076;
        /**
         * <code>CMDProtoNoticeMessageResponse = 200079;</code>
         *
         * <pre>
         * 新消息请求
         * </pre>
         */
        public static final int CMDProtoNoticeMessageResponse_VALUE = 200079;
        /**
         * <code>CMDProtoSearchFriendsRequest = 100078;</code>
         *
         * <pre>
         * 搜索好友
         * </pre>
         */
        public static final int CMDProtoSearchFriendsRequest_VALUE = 100078;
        /**
         * <code>CMDProtoSearchFriendsResponse = 200078;</code>
         */
        public static final int CMDProtoSearchFriendsResponse_VALUE = 200078;
        /**
         * <code>CMDProtoAddFriendApplicationRequest = 100080;</code>
         *
         * <pre>
         * 申请添加好友
         * </pre>
         */
        public static final int CMDProtoAddFriendApplicationRequest_VALUE = 100080;
        /**
         * <code>CMDProtoAddFriendApplicationResponse = 200080;</code>
         */
        public static final int CMDProtoAddFriendApplicationResponse_VALUE = 200080;
        /**
         * <code>CMDProtoFriendApplicationArriveResponse = 100081;</code>
         *
         * <pre>
         * 收到好友申请
         * </pre>
         */
        public static final int CMDProtoFriendApplicationArriveResponse_VALUE = 100081;
        /**
         * <code>CMDProtoDealFriendApplicationRequest = 100082;</code>
         *
         * <pre>
         * 处理好友申请
         * </pre>
         */
        public static final int CMDProtoDealFriendApplicationRequest_VALUE = 100082;
        /**
         * <code>CMDProtoDealFriendApplicationResponse = 200082;</code>
         */
        public static final int CMDProtoDealFriendApplicationResponse_VALUE = 200082;
        /**
         * <code>CMDProtoUpdateFriendResponse = 100083;</code>
         *
         * <pre>
         * 跟新好友数据
         * </pre>
         */
        public static final int CMDProtoUpdateFriendResponse_VALUE = 100083;
        /**
         * <code>CMDC2SChangePlayerHeadRequest = 100090;</code>
         *
         * <pre>
         * 更换玩家头像
         * </pre>
         */
        public static final int CMDC2SChangePlayerHeadRequest_VALUE = 100090;
        /**
         * <code>CMDS2CChangePlayerHeadResponse = 200090;</code>
         */
        public static final int CMDS2CChangePlayerHeadResponse_VALUE = 200090;
        /**
         * <code>CMDPBOpenDoorRequest = 100092;</code>
         *
         * <pre>
         * 打开门
         * </pre>
         */
        public static final int CMDPBOpenDoorRequest_VALUE = 100092;
        /**
         * <code>CMDPBOpenDoorResponse = 200092;</code>
         */
        public static final int CMDPBOpenDoorResponse_VALUE = 200092;
        /**
         * <code>CMDProtoFinishPrTransportationProduceRequest = 100096;</code>
         *
         * <pre>
         * 完成精炼矿石
         * </pre>
         */
        public static final int CMDProtoFinishPrTransportationProduceRequest_VALUE = 100096;
        /**
         * <code>CMDProtoDriveTransportationRequest = 100098;</code>
         *
         * <pre>
         * 驾驶运输工具
         * </pre>
         */
        public static final int CMDProtoDriveTransportationRequest_VALUE = 100098;
        /**
         * <code>CMDProtoSetSystemSettigRequest = 100120;</code>
         *
         * <pre>
         * 设置系统设置
         * </pre>
         */
        public static final int CMDProtoSetSystemSettigRequest_VALUE = 100120;
        /**
         * <code>CMDProtoUpdateSystemSettigResponse = 200120;</code>
         */
        public static final int CMDProtoUpdateSystemSettigResponse_VALUE = 200120;
        /**
         * <code>CMDC2STankUseItem = 100126;</code>
         *
         * <pre>
         * 坦克使用矿料
         * </pre>
         */
        public static final int CMDC2STankUseItem_VALUE = 100126;
        /**
         * <code>CMDC2STankDrive = 100127;</code>
         *
         * <pre>
         * 开始驾驶
         * </pre>
         */
        public static final int CMDC2STankDrive_VALUE = 100127;
        /**
         * <code>CMDProtoVersionConfirmRequest = 100201;</code>
         *
         * <pre>
         * 客户端版本校验(lobby模式专用)
         * </pre>
         */
        public static final int CMDProtoVersionConfirmRequest_VALUE = 100201;
        /**
         * <code>CMDProtoVersionConfirmResponse = 200201;</code>
         *
         * <pre>
         * 翻译服回复客户端金币数量以及顺路跟大厅打小报告(lobby模式专用)
         * </pre>
         */
        public static final int CMDProtoVersionConfirmResponse_VALUE = 200201;
        /**
         * <code>CMDProtoLobbyPingRequest = 100300;</code>
         *
         * <pre>
         * LOBBY模式限定，可用于报告延迟，也可用于报告掉线
         * 客户端->翻译->lobby  翻译-> 客户端
         * </pre>
         */
        public static final int CMDProtoLobbyPingRequest_VALUE = 100300;
        /**
         * <code>CMDProtoLobbyPingResponse = 200300;</code>
         */
        public static final int CMDProtoLobbyPingResponse_VALUE = 200300;
        /**
         * <code>CMDProtoSendFriendMessageRequest = 100302;</code>
         *
         * <pre>
         * 给指定好友发送消息   客户端->翻译->lobby  翻译->chat
         * </pre>
         */
        public static final int CMDProtoSendFriendMessageRequest_VALUE = 100302;
        /**
         * <code>CMDProtoSendFriendMessageResponse = 200302;</code>
         *
         * <pre>
         * 消息发送结果以及消息同步  lobby->翻译->客户端  chat-> 翻译-> 客户端
         * </pre>
         */
        public static final int CMDProtoSendFriendMessageResponse_VALUE = 200302;
        /**
         * <code>CMDProtoChatMessageRequest = 100303;</code>
         *
         * <pre>
         * 好友聊天
         * </pre>
         */
        public static final int CMDProtoChatMessageRequest_VALUE = 100303;
        /**
         * <code>CMDProtoChatMessageResponse = 200303;</code>
         */
        public static final int CMDProtoChatMessageResponse_VALUE = 200303;
        /**
         * <code>CMDProtoNewEmailAddResponse = 200304;</code>
         *
         * <pre>
         * 新邮件到来
         * </pre>
         */
        public static final int CMDProtoNewEmailAddResponse_VALUE = 200304;
        /**
         * <code>CMDProtoReadEmailRequest = 100305;</code>
         *
         * <pre>
         * 客户端阅读邮件
         * </pre>
         */
        public static final int CMDProtoReadEmailRequest_VALUE = 100305;
        /**
         * <code>CMDProtoReadEmailResponse = 200305;</code>
         */
        public static final int CMDProtoReadEmailResponse_VALUE = 200305;
        /**
         * <code>CMDProtoAchiveEmailItemRequest = 100306;</code>
         *
         * <pre>
         * 接收邮件附件
         * </pre>
         */
        public static final int CMDProtoAchiveEmailItemRequest_VALUE = 100306;
        /**
         * <code>CMDProtoAchiveEmailItemResponse = 200306;</code>
         */
        public static final int CMDProtoAchiveEmailItemResponse_VALUE = 200306;
        /**
         * <code>CMDC2SClearAllEmailRequest = 100308;</code>
         *
         * <pre>
         * 清楚邮件
         * </pre>
         */
        public static final int CMDC2SClearAllEmailRequest_VALUE = 100308;
        /**
         * <code>CMDS2CClearAllEmailResponse = 200308;</code>
         */
        public static final int CMDS2CClearAllEmailResponse_VALUE = 200308;
        /**
         * <code>CMDC2SReceiveAllItem = 100309;</code>
         */
        public static final int CMDC2SReceiveAllItem_VALUE = 100309;
        /**
         * <code>CMDS2CReceiveAllItem = 200309;</code>
         */
        public static final int CMDS2CReceiveAllItem_VALUE = 200309;
        /**
         * <code>CMDProtoGentesListRequest = 100310;</code>
         *
         * <pre>
         * 公会列表
         * </pre>
         */
        public static final int CMDProtoGentesListRequest_VALUE = 100310;
        /**
         * <code>CMDProtoGentesListResponse = 200310;</code>
         */
        public static final int CMDProtoGentesListResponse_VALUE = 200310;
        /**
         * <code>CMDProtoRefreshGentesListRequest = 100311;</code>
         *
         * <pre>
         * 刷新公会列表
         * </pre>
         */
        public static final int CMDProtoRefreshGentesListRequest_VALUE = 100311;
        /**
         * <code>CMDProtoRefreshGentesListResponse = 200311;</code>
         */
        public static final int CMDProtoRefreshGentesListResponse_VALUE = 200311;
        /**
         * <code>CMDProtoCreateGentesRequest = 100312;</code>
         *
         * <pre>
         * 创建公会
         * </pre>
         */
        public static final int CMDProtoCreateGentesRequest_VALUE = 100312;
        /**
         * <code>CMDProtoCreateGentesResponse = 200312;</code>
         */
        public static final int CMDProtoCreateGentesResponse_VALUE = 200312;
        /**
         * <code>CMDProtoJoinGentesApplicationRequest = 100313;</code>
         *
         * <pre>
         * 申请加入公会
         * </pre>
         */
        public static final int CMDProtoJoinGentesApplicationRequest_VALUE = 100313;
        /**
         * <code>CMDProtoJoinGentesApplicationResponse = 200313;</code>
         */
        public static final int CMDProtoJoinGentesApplicationResponse_VALUE = 200313;
        /**
         * <code>CMDProtoDealJoinGentesApplicationRequest = 100314;</code>
         *
         * <pre>
         * 处理加入会长申请
         * </pre>
         */
        public static final int CMDProtoDealJoinGentesApplicationRequest_VALUE = 100314;
        /**
         * <code>CMDProtoDealJoinGentesApplicationResponse = 200314;</code>
         */
        public static final int CMDProtoDealJoinGentesApplicationResponse_VALUE = 200314;
        /**
         * <code>CMDProtoGentesMembersRequest = 100315;</code>
         *
         * <pre>
         * 获取公会成员列表
         * </pre>
         */
        public static final int CMDProtoGentesMembersRequest_VALUE = 100315;
        /**
         * <code>CMDProtoGentesMembersResponse = 200315;</code>
         */
        public static final int CMDProtoGentesMembersResponse_VALUE = 200315;
        /**
         * <code>CMDProtoSearchGentesRequest = 100316;</code>
         *
         * <pre>
         * 搜索公会
         * </pre>
         */
        public static final int CMDProtoSearchGentesRequest_VALUE = 100316;
        /**
         * <code>CMDProtoSearchGentesResponse = 200316;</code>
         */
        public static final int CMDProtoSearchGentesResponse_VALUE = 200316;
        /**
         * <code>CMDProtoExitGentesRequest = 100317;</code>
         */
        public static final int CMDProtoExitGentesRequest_VALUE = 100317;
        /**
         * <code>CMDProtoExitGentesResponse = 200317;</code>
         */
        public static final int CMDProtoExitGentesResponse_VALUE = 200317;
        /**
         * <code>CMDProtoKickOutGentesRequest = 100318;</code>
         */
        public static final int CMDProtoKickOutGentesRequest_VALUE = 100318;
        /**
         * <code>CMDProtoKickOutGentesResponse = 200318;</code>
         */
        public static final int CMDProtoKickOutGentesResponse_VALUE = 200318;
        /**
         * <code>CMDProtoJoinApplicationsListRequest = 100319;</code>
         *
         * <pre>
         * 请求入会申请列表
         * </pre>
         */
        public static final int CMDProtoJoinApplicationsListRequest_VALUE = 100319;
        /**
         * <code>CMDProtoJoinApplicationsListResponse = 200319;</code>
         */
        public static final int CMDProtoJoinApplicationsListResponse_VALUE = 200319;
        /**
         * <code>CMDProtoKickedOutByLeaderGentesResponse = 200320;</code>
         */
        public static final int CMDProtoKickedOutByLeaderGentesResponse_VALUE = 200320;
        /**
         * <code>CMDProtoTransforGentesPositionRequest = 100321;</code>
         *
         * <pre>
         * 会长转让
         * </pre>
         */
        public static final int CMDProtoTransforGentesPositionRequest_VALUE = 100321;
        /**
         * <code>CMDProtoTransforGentesPositionResponse = 200321;</code>
         */
        public static final int CMDProtoTransforGentesPositionResponse_VALUE = 200321;
        /**
         * <code>CMDProtoSetGentesPositionRequest = 100322;</code>
         *
         * <pre>
         * 设置公会成员位置
         * </pre>
         */
        public static final int CMDProtoSetGentesPositionRequest_VALUE = 100322;
        /**
         * <code>CMDProtoSetGentesPositionResponse = 200322;</code>
         */
        public static final int CMDProtoSetGentesPositionResponse_VALUE = 200322;
        /**
         * <code>CMDProtoNewMessageResponse = 200323;</code>
         *
         * <pre>
         * 新消息到来
         * </pre>
         */
        public static final int CMDProtoNewMessageResponse_VALUE = 200323;
        /**
         * <code>CMDProtoClearGentesMessageRequest = 100324;</code>
         *
         * <pre>
         * 清除公会消息
         * </pre>
         */
        public static final int CMDProtoClearGentesMessageRequest_VALUE = 100324;
        /**
         * <code>CMDProtoClearGentesMessageResponse = 200324;</code>
         */
        public static final int CMDProtoClearGentesMessageResponse_VALUE = 200324;
        /**
         * <code>CMDProtoChangeGentesNoticeMessageRequest = 100325;</code>
         *
         * <pre>
         * 修改公会通知信息
         * </pre>
         */
        public static final int CMDProtoChangeGentesNoticeMessageRequest_VALUE = 100325;
        /**
         * <code>CMDProtoChangeGentesNoticeMessageResponse = 200325;</code>
         */
        public static final int CMDProtoChangeGentesNoticeMessageResponse_VALUE = 200325;
        /**
         * <code>CMDProtoGentesInfoRequest = 100326;</code>
         */
        public static final int CMDProtoGentesInfoRequest_VALUE = 100326;
        /**
         * <code>CMDProtoGentesInfoResponse = 200326;</code>
         */
        public static final int CMDProtoGentesInfoResponse_VALUE = 200326;
        /**
         * <code>CMDProtoAllowJoinGentesResponse = 200327;</code>
         */
        public static final int CMDProtoAllowJoinGentesResponse_VALUE = 200327;
        /**
         * <code>CMDC2SUpdateGentesIconRequest = 100328;</code>
         *
         * <pre>
         * 更改公会头像
         * </pre>
         */
        public static final int CMDC2SUpdateGentesIconRequest_VALUE = 100328;
        /**
         * <code>CMDS2CUpdateGentesIconResponse = 200328;</code>
         */
        public static final int CMDS2CUpdateGentesIconResponse_VALUE = 200328;
        /**
         * <code>CMDProtoCommitGuideInfoRequest = 200340;</code>
         *
         * <pre>
         * 提交新手指引信息
         * </pre>
         */
        public static final int CMDProtoCommitGuideInfoRequest_VALUE = 200340;
        /**
         * <code>CMDC2SCreateGentesGroupRequest = 100350;</code>
         *
         * <pre>
         * 创建军团组
         * </pre>
         */
        public static final int CMDC2SCreateGentesGroupRequest_VALUE = 100350;
        /**
         * <code>CMDS2CCreateGentesGroupResponse = 200350;</code>
         */
        public static final int CMDS2CCreateGentesGroupResponse_VALUE = 200350;
        /**
         * <code>CMDC2SRemoveGentesGroupRequest = 100351;</code>
         *
         * <pre>
         * 删除军团组
         * </pre>
         */
        public static final int CMDC2SRemoveGentesGroupRequest_VALUE = 100351;
        /**
         * <code>CMDS2CRemoveGentesGroupResponse = 200351;</code>
         */
        public static final int CMDS2CRemoveGentesGroupResponse_VALUE = 200351;
        /**
         * <code>CMDC2SGentesPlayerGroupChangeRequest = 100352;</code>
         *
         * <pre>
         * 修改成员组别
         * </pre>
         */
        public static final int CMDC2SGentesPlayerGroupChangeRequest_VALUE = 100352;
        /**
         * <code>CMDS2CGentesPlayerGroupChangeResponse = 200352;</code>
         */
        public static final int CMDS2CGentesPlayerGroupChangeResponse_VALUE = 200352;
        /**
         * <code>CMDC2SGentesGroupSortChangeRequest = 100353;</code>
         *
         * <pre>
         * 公会组群排序
         * </pre>
         */
        public static final int CMDC2SGentesGroupSortChangeRequest_VALUE = 100353;
        /**
         * <code>CMDS2CGentesGroupSortChangeResponse = 200353;</code>
         */
        public static final int CMDS2CGentesGroupSortChangeResponse_VALUE = 200353;
        /**
         * <code>CMDC2SUpdateGentesGroupRequest = 100354;</code>
         *
         * <pre>
         * 修改公会组群名
         * </pre>
         */
        public static final int CMDC2SUpdateGentesGroupRequest_VALUE = 100354;
        /**
         * <code>CMDS2CUpdateGentesGroupResponse = 200354;</code>
         */
        public static final int CMDS2CUpdateGentesGroupResponse_VALUE = 200354;
        /**
         * <code>CMDC2SInvitationGensMergeRequest = 100355;</code>
         *
         * <pre>
         * 发起军团合并请求
         * </pre>
         */
        public static final int CMDC2SInvitationGensMergeRequest_VALUE = 100355;
        /**
         * <code>CMDS2CInvitationGensMergeResponse = 200355;</code>
         */
        public static final int CMDS2CInvitationGensMergeResponse_VALUE = 200355;
        /**
         * <code>CMDC2SRefuseInvitationGensMergeRequest = 100356;</code>
         *
         * <pre>
         * 拒绝军团合并申请
         * </pre>
         */
        public static final int CMDC2SRefuseInvitationGensMergeRequest_VALUE = 100356;
        /**
         * <code>CMDS2CRefuseInvitationGensMergeResponse = 200356;</code>
         */
        public static final int CMDS2CRefuseInvitationGensMergeResponse_VALUE = 200356;
        /**
         * <code>CMDS2CPlayerGenIdChangeResponse = 200357;</code>
         */
        public static final int CMDS2CPlayerGenIdChangeResponse_VALUE = 200357;
        /**
         * <code>CMDS2CGentesGoldChangeResponse = 200358;</code>
         */
        public static final int CMDS2CGentesGoldChangeResponse_VALUE = 200358;
        /**
         * <code>CMDC2SGetDonationLogRequest = 100359;</code>
         *
         * <pre>
         * 获取军团捐赠记录
         * </pre>
         */
        public static final int CMDC2SGetDonationLogRequest_VALUE = 100359;
        /**
         * <code>CMDS2CGetDonationLogResponse = 100360;</code>
         */
        public static final int CMDS2CGetDonationLogResponse_VALUE = 100360;
        /**
         * <code>CMDC2SDonationGoldRequest = 100361;</code>
         *
         * <pre>
         * 军团捐献
         * </pre>
         */
        public static final int CMDC2SDonationGoldRequest_VALUE = 100361;
        /**
         * <code>CMDS2CDonationGoldResponse = 100362;</code>
         */
        public static final int CMDS2CDonationGoldResponse_VALUE = 100362;
        /**
         * <code>CMDC2SOpenGensWarPannel = 100410;</code>
         *
         * <pre>
         * 打开面板
         * </pre>
         */
        public static final int CMDC2SOpenGensWarPannel_VALUE = 100410;
        /**
         * <code>CMDS2COpenGensWarPannel = 200410;</code>
         */
        public static final int CMDS2COpenGensWarPannel_VALUE = 200410;
        /**
         * <code>CMDC2SGensWarLandInfo = 100411;</code>
         *
         * <pre>
         * 请求地块信息
         * </pre>
         */
        public static final int CMDC2SGensWarLandInfo_VALUE = 100411;
        /**
         * <code>CMDS2CGensWarLandInfo = 200411;</code>
         */
        public static final int CMDS2CGensWarLandInfo_VALUE = 200411;
        /**
         * <code>CMDC2SGensWarDeclare = 100412;</code>
         *
         * <pre>
         * 申报
         * </pre>
         */
        public static final int CMDC2SGensWarDeclare_VALUE = 100412;
        /**
         * <code>CMDC2SGensWarInfo = 100413;</code>
         *
         * <pre>
         * 请求战争信息
         * </pre>
         */
        public static final int CMDC2SGensWarInfo_VALUE = 100413;
        /**
         * <code>CMDS2CGensWarInfo = 200413;</code>
         */
        public static final int CMDS2CGensWarInfo_VALUE = 200413;
        /**
         * <code>CMDC2SGensWarEnterBattle = 100414;</code>
         *
         * <pre>
         * 进入战场
         * </pre>
         */
        public static final int CMDC2SGensWarEnterBattle_VALUE = 100414;
        /**
         * <code>CMDC2SGensWarDonate = 100415;</code>
         *
         * <pre>
         * 捐献
         * </pre>
         */
        public static final int CMDC2SGensWarDonate_VALUE = 100415;
        /**
         * <code>CMDC2SGensWarDonateInfo = 100416;</code>
         *
         * <pre>
         * 请求捐献信息
         * </pre>
         */
        public static final int CMDC2SGensWarDonateInfo_VALUE = 100416;
        /**
         * <code>CMDS2CGensWarDonateInfo = 200416;</code>
         */
        public static final int CMDS2CGensWarDonateInfo_VALUE = 200416;
        /**
         * <code>CMDC2SGensWarOffline = 100417;</code>
         *
         * <pre>
         * 请求刷新战争状况——军团战中点箱子下线再来
         * </pre>
         */
        public static final int CMDC2SGensWarOffline_VALUE = 100417;
        /**
         * <code>CMDS2CGensWarOffline = 200417;</code>
         */
        public static final int CMDS2CGensWarOffline_VALUE = 200417;
        /**
         * <code>CMDC2SGetAreaInfo = 100551;</code>
         *
         * <pre>
         * 获取场景信息(服前自动登陆发送)
         * </pre>
         */
        public static final int CMDC2SGetAreaInfo_VALUE = 100551;
        /**
         * <code>CMDS2CAreaInfo = 100552;</code>
         *
         * <pre>
         * 返回场景信息
         * </pre>
         */
        public static final int CMDS2CAreaInfo_VALUE = 100552;
        /**
         * <code>CMDS2CAreaInfoChangeInfo = 100553;</code>
         *
         * <pre>
         * 场景信息改变
         * </pre>
         */
        public static final int CMDS2CAreaInfoChangeInfo_VALUE = 100553;
        /**
         * <code>CMDC2SStartMove = 100554;</code>
         *
         * <pre>
         * 开始移动
         * </pre>
         */
        public static final int CMDC2SStartMove_VALUE = 100554;
        /**
         * <code>CMDS2CStartMove = 100601;</code>
         */
        public static final int CMDS2CStartMove_VALUE = 100601;
        /**
         * <code>CMDS2CCurScreenMoves = 100555;</code>
         *
         * <pre>
         * 获取当前屏幕移动
         * </pre>
         */
        public static final int CMDS2CCurScreenMoves_VALUE = 100555;
        /**
         * <code>CMDC2SEnterDungeonByPos = 100556;</code>
         *
         * <pre>
         * 根据点进入副本
         * </pre>
         */
        public static final int CMDC2SEnterDungeonByPos_VALUE = 100556;
        /**
         * <code>CMDC2SAreaSpeedUp = 100557;</code>
         *
         * <pre>
         * 加速移动
         * </pre>
         */
        public static final int CMDC2SAreaSpeedUp_VALUE = 100557;
        /**
         * <code>CMDS2CAreaSpeedUp = 100558;</code>
         */
        public static final int CMDS2CAreaSpeedUp_VALUE = 100558;
        /**
         * <code>CMDC2SAreaArrive = 100559;</code>
         *
         * <pre>
         * 客户端玩家到达
         * </pre>
         */
        public static final int CMDC2SAreaArrive_VALUE = 100559;
        /**
         * <code>CMDS2CAreaArrive = 100580;</code>
         */
        public static final int CMDS2CAreaArrive_VALUE = 100580;
        /**
         * <code>CMDS2CRemoveMove = 100583;</code>
         *
         * <pre>
         * 删除移动数据
         * </pre>
         */
        public static final int CMDS2CRemoveMove_VALUE = 100583;
        /**
         * <code>CMDC2SLeaveAreaInfo = 100585;</code>
         *
         * <pre>
         * 离开单元格信息
         * </pre>
         */
        public static final int CMDC2SLeaveAreaInfo_VALUE = 100585;
        /**
         * <code>CMDC2SMoveCity = 100586;</code>
         *
         * <pre>
         * 移动城镇
         * </pre>
         */
        public static final int CMDC2SMoveCity_VALUE = 100586;
        /**
         * <code>CMDS2CMoveCity = 100600;</code>
         */
        public static final int CMDS2CMoveCity_VALUE = 100600;
        /**
         * <code>CMDS2CSendQueueInfo = 100587;</code>
         *
         * <pre>
         * 返回排队信息
         * </pre>
         */
        public static final int CMDS2CSendQueueInfo_VALUE = 100587;
        /**
         * <code>CMDS2CKickOffline = 100588;</code>
         *
         * <pre>
         * 踢人下线
         * </pre>
         */
        public static final int CMDS2CKickOffline_VALUE = 100588;
        /**
         * <code>CMDC2SChangeWeapon = 100596;</code>
         *
         * <pre>
         * 更换副武器
         * </pre>
         */
        public static final int CMDC2SChangeWeapon_VALUE = 100596;
        /**
         * <code>CMDS2CChangeWeapon = 100597;</code>
         */
        public static final int CMDS2CChangeWeapon_VALUE = 100597;
        /**
         * <code>CMDC2SCancelMove = 100598;</code>
         *
         * <pre>
         * 取消移动
         * </pre>
         */
        public static final int CMDC2SCancelMove_VALUE = 100598;
        /**
         * <code>CMDS2CCancelMove = 100599;</code>
         */
        public static final int CMDS2CCancelMove_VALUE = 100599;
        /**
         * <code>CMDC2SMakingFastRunRequest = 100621;</code>
         *
         * <pre>
         * 建造快跑响应
         * </pre>
         */
        public static final int CMDC2SMakingFastRunRequest_VALUE = 100621;
        /**
         * <code>CMDC2SWorkerFeedRequest = 100630;</code>
         *
         * <pre>
         * 喂养女工请求
         * </pre>
         */
        public static final int CMDC2SWorkerFeedRequest_VALUE = 100630;
        /**
         * <code>CMDS2CWorkerFeedResponse = 100631;</code>
         *
         * <pre>
         * 喂养女工响应
         * </pre>
         */
        public static final int CMDS2CWorkerFeedResponse_VALUE = 100631;
        /**
         * <code>CMDS2CAchieveInfoChangeResponse = 100660;</code>
         *
         * <pre>
         * 成就信息变化
         * </pre>
         */
        public static final int CMDS2CAchieveInfoChangeResponse_VALUE = 100660;
        /**
         * <code>CMDC2SReceiveAchieveRewardRequest = 100661;</code>
         *
         * <pre>
         * 领取成就奖励请求
         * </pre>
         */
        public static final int CMDC2SReceiveAchieveRewardRequest_VALUE = 100661;
        /**
         * <code>CMDS2CReceiveAchieveRewardResponse = 100662;</code>
         */
        public static final int CMDS2CReceiveAchieveRewardResponse_VALUE = 100662;
        /**
         * <code>CMDC2SGetPlayerFriendInfoRequest = 100670;</code>
         *
         * <pre>
         * 获取好友信息
         * </pre>
         */
        public static final int CMDC2SGetPlayerFriendInfoRequest_VALUE = 100670;
        /**
         * <code>CMDS2CGetPlayerFriendInfoResponse = 100671;</code>
         */
        public static final int CMDS2CGetPlayerFriendInfoResponse_VALUE = 100671;
        /**
         * <code>CMDC2SAddIntimacyRequest = 100672;</code>
         *
         * <pre>
         * 添加亲密度
         * </pre>
         */
        public static final int CMDC2SAddIntimacyRequest_VALUE = 100672;
        /**
         * <code>CMDS2CAddIntimacyResponse = 100673;</code>
         */
        public static final int CMDS2CAddIntimacyResponse_VALUE = 100673;
        /**
         * <code>CMDC2SUpdatePlayerNameRequest = 100690;</code>
         *
         * <pre>
         * 修改玩家名字
         * </pre>
         */
        public static final int CMDC2SUpdatePlayerNameRequest_VALUE = 100690;
        /**
         * <code>CMDS2CUpdatePlayerNameResponse = 100691;</code>
         */
        public static final int CMDS2CUpdatePlayerNameResponse_VALUE = 100691;
        /**
         * <code>CMDC2SGetAreaPlayerNumRequest = 100700;</code>
         *
         * <pre>
         * 获取区域内人数请求
         * </pre>
         */
        public static final int CMDC2SGetAreaPlayerNumRequest_VALUE = 100700;
        /**
         * <code>CMDS2CGetAreaPlayerNumResponse = 100701;</code>
         */
        public static final int CMDS2CGetAreaPlayerNumResponse_VALUE = 100701;
        /**
         * <code>CMDS2CTcpFightActionResult = 100703;</code>
         */
        public static final int CMDS2CTcpFightActionResult_VALUE = 100703;
        /**
         * <code>CMDC2SGetPosPlayerNum = 100705;</code>
         *
         * <pre>
         * 获取当前位置人数请求
         * </pre>
         */
        public static final int CMDC2SGetPosPlayerNum_VALUE = 100705;
        /**
         * <code>CMDS2CGetPosPlayerNum = 100706;</code>
         */
        public static final int CMDS2CGetPosPlayerNum_VALUE = 100706;
        /**
         * <code>CMDC2SGetPlayerBasicsStatisticsInfo = 100801;</code>
         *
         * <pre>
         * 获取基础统计信息
         * </pre>
         */
        public static final int CMDC2SGetPlayerBasicsStatisticsInfo_VALUE = 100801;
        /**
         * <code>CMDS2CPlayerBasicsLog = 100802;</code>
         */
        public static final int CMDS2CPlayerBasicsLog_VALUE = 100802;
        /**
         * <code>CMDS2CPlayerStatisticsLog = 100803;</code>
         */
        public static final int CMDS2CPlayerStatisticsLog_VALUE = 100803;
        /**
         * <code>CMDS2CPlayerClassifyLog = 100804;</code>
         */
        public static final int CMDS2CPlayerClassifyLog_VALUE = 100804;
        /**
         * <code>CMDC2SClickShopTab = 100840;</code>
         *
         * <pre>
         * 商店点击类型
         * </pre>
         */
        public static final int CMDC2SClickShopTab_VALUE = 100840;
        /**
         * <code>CMDS2CClickShopTab = 100841;</code>
         */
        public static final int CMDS2CClickShopTab_VALUE = 100841;
        /**
         * <code>CMDC2SBuyShop = 100842;</code>
         *
         * <pre>
         * 商店购买
         * </pre>
         */
        public static final int CMDC2SBuyShop_VALUE = 100842;
        /**
         * <code>CMDS2CBuyShop = 100843;</code>
         */
        public static final int CMDS2CBuyShop_VALUE = 100843;
        /**
         * <code>CMDS2CSkilledExpChange = 100860;</code>
         *
         * <pre>
         * 熟练度经验变化
         * </pre>
         */
        public static final int CMDS2CSkilledExpChange_VALUE = 100860;
        /**
         * <code>CMDC2SSkilledLevelUp = 100861;</code>
         *
         * <pre>
         * 熟练度升级
         * </pre>
         */
        public static final int CMDC2SSkilledLevelUp_VALUE = 100861;
        /**
         * <code>CMDS2CQuestInfoResponse = 100880;</code>
         *
         * <pre>
         * 任务
         * 任务进度信息
         * </pre>
         */
        public static final int CMDS2CQuestInfoResponse_VALUE = 100880;
        /**
         * <code>CMDS2CAcceptQuestResponse = 100881;</code>
         *
         * <pre>
         * 任务被接受
         * </pre>
         */
        public static final int CMDS2CAcceptQuestResponse_VALUE = 100881;
        /**
         * <code>CMDC2SSubmitQuestRequest = 100882;</code>
         *
         * <pre>
         * 提交任务
         * </pre>
         */
        public static final int CMDC2SSubmitQuestRequest_VALUE = 100882;
        /**
         * <code>CMDS2CSubmitQuestResponse = 100883;</code>
         */
        public static final int CMDS2CSubmitQuestResponse_VALUE = 100883;
        /**
         * <code>CMDS2CUpdateQuestInfoResponse = 100884;</code>
         */
        public static final int CMDS2CUpdateQuestInfoResponse_VALUE = 100884;
        /**
         * <code>CMDC2SQuestNPCDialogCompleteRequest = 100885;</code>
         */
        public static final int CMDC2SQuestNPCDialogCompleteRequest_VALUE = 100885;


        public final int getNumber() {
            return value;
        }

        public static PBCMD valueOf(int value) {
            switch (value) {
                case 100: return CMDPBSessionInfoRequest;
                case 101: return CMDPBLogicServerRequest;
                case 102: return CMDPBSessionPressureUpdateRequest;
                case 103: return CMDPBLogicPressureUpdateRequest;
                case 106: return CMDPBLobbyServerRequest;
                case 107: return CMDLB2AULogin;
                case 108: return CMDAU2LBLoginResp;
                case 199: return CMDLG2LBAfterEnterGame;
                case 200: return CMDLg2LbEnterMapValidate;
                case 201: return CMDLb2LgEnterMapValidate;
                case 202: return CMDPBPlayerOutLineRequest;
                case 203: return CMDProtoKickPlayerOffRequest;
                case 208: return CMDSSProtoChatMessageRequest;
                case 209: return CMDSSProtoChatMessageResponse;
                case 210: return CMDSSProtoSystemEmailRequest;
                case 211: return CMDSSUpdatePlayerDatdaRequest;
                case 214: return CMDSSSystemAnnounceRequest;
                case 234: return CMDSSProtoLimitChatRequest;
                case 248: return CMDLB2LGCreatePlayer;
                case 249: return CMDLG2LBCreatePlayerResp;
                case 250: return CMDLB2LGEnterAreaDungeon;
                case 251: return CMDLG2LBChangeDrive;
                case 252: return CMDLB2LGCostOil;
                case 253: return CMDSSProtoEmailRequest;
                case 254: return CMDSSProtoOfflineEmailResult;
                case 255: return CMDLB2LGEnterGensWarBattle;
                case 256: return CMDSSProtoGentesChangeInfo;
                case 257: return CMDLG2LGDungeonChangeInfo;
                case 258: return CMDLB2LGAddCostMoneyRequest;
                case 259: return CMDLG2LBAddCostMoneyResponse;
                case 261: return CMDLB2LGUpdatePlayerNameRequest;
                case 263: return CMDLB2LGAddDelGensLandRequest;
                case 264: return CMDLG2LBCheckAahieveRequest;
                case 265: return CMDLB2LGCheckAahieveResponse;
                case 267: return CMDLG2LBPlayerReviveHome;
                case 268: return CMDLB2LGChangeAchieveInfo;
                case 269: return CMDLG2LBPlayerStatisticsLog;
                case 270: return CMDLG2LBEquipChange;
                case 1000: return CMDProtoGmRequest;
                case 2001: return CMDLG2BMBTEnterDungeon;
                case 2002: return CMDBMBT2LGEnterDungeonResp;
                case 2011: return CMDBT2LGBattleOffline;
                case 2030: return CMDBT2BMClearRoleInfo;
                case 2031: return CMDSSPlayerOffline;
                case 2032: return CMDLB2BTPreCreateGentesWarScene;
                case 2033: return CMDBT2BMPreCreateGentesWarSceneResp;
                case 2034: return CMDBT2LBOnGvsGBattleEnd;
                case 2035: return CMDBT2LBSyncBattleInfo;
                case 2036: return CMDLG2BTRoleRoleComponentsChange;
                case 2037: return CMDBT2LGSyncCarrierInfo;
                case 2038: return CMDBT2BMSyncSceneCount;
                case 2039: return CMDBT2LGSignPlayerScene;
                case 2040: return CMDLG2BTAddHp;
                case 2041: return CMDLG2BTRevive;
                case 2042: return CMDLG2BTBreakFlag;
                case 2043: return CMDBT2LGTankUseItem;
                case 2044: return CMDLG2BTAddBuff;
                case 2045: return CMDLG2BTRemoveBuff;
                case 2046: return CMDLG2BTTankTrainBuff;
                case 2047: return CMDLG2BTSummonBlocks;
                case 2048: return CMDLG2BTSyncTankInfo;
                case 2049: return CMDBT2LGOnPlayerAttackSuccess;
                case 2050: return CMDBT2LGOnPlayerBeAttacked;
                case 2052: return CMDBT2LBLGBattleEvent;
                case 2053: return CMDBT2LGSyncAttr;
                case 2055: return CMDLG2BTWeaponInfoChange;
                case 2056: return CMDLG2BTWeaponSelect;
                case 2057: return CMDBT2LGCostEquipItem;
                case 2060: return CMDBT2LGLBOnLeaveBattleScene;
                case 2061: return CMDLG2BTAttrChange;
                case 2062: return CMDBT2BMRecycleDungeon;
                case 2063: return CMDBT2LGDropItem;
                case 2064: return CMDLG2BTCollectResource;
                case 2065: return CMDBT2LGCollectSuccess;
                case 2066: return CMDLG2BTQuitDungeon;
                case 90007: return CMDProtoAnnouncementBoroadcastResponse;
                case 90008: return CMDProtoGetServerPressureRequest;
                case 90009: return CMDProtoGetServerPressureResponse;
                case 90010: return CMDS2CUpdateServerTime;
                case 90011: return CMDS2CCrossDay;
                case 100001: return CMDProtoSDKLoginRequest;
                case 200001: return CMDProtoLoginResponse;
                case 100002: return CMDC2SCreatePlayerRequest;
                case 200002: return CMDS2CCreatePlayerResponse;
                case 100003: return CMDC2SChoiceAreaEnterRequest;
                case 200003: return CMDS2CChoiceAreaEnterResponse;
                case 100004: return CMDProtoEnterMapRequest;
                case 200004: return CMDProtoEnterMapResponse;
                case 200100: return CMDProtoUdpMapResponse;
                case 100102: return CMDS2CRefreshRoleData;
                case 200005: return CMDProtoUpdateGoldInfoResponse;
                case 100005: return CMDProtoWearEquipRequest;
                case 100006: return CMDProtoUnWearEquipRequest;
                case 200008: return CMDProtoUnWearEquipResponse;
                case 200009: return CMDProtoUpdateBagResponse;
                case 100008: return CMDProtoDelItemRequest;
                case 200011: return CMDProtoDelItemResponse;
                case 100009: return CMDProtoUseItemRequest;
                case 200012: return CMDProtoUseItemResponse;
                case 100010: return CMDProtoTakeDownItemRequest;
                case 100011: return CMDProtoMakeItemRequest;
                case 200013: return CMDProtoMakeItemResponse;
                case 100012: return CMDC2SLearnDrawing;
                case 200014: return CMDS2CLearnDrawing;
                case 100014: return CMDC2SArrangementBagRequest;
                case 100015: return CMDS2CArrangementBagResponse;
                case 100016: return CMDProtoReplaceEquipRequest;
                case 200017: return CMDProtoReplaceEquipResponse;
                case 200018: return CMDS2CUpdateHonorResponse;
                case 200019: return CMDProtoUpdateExpAndLevelInfoResponse;
                case 200020: return CMDProtoMapFarmEnterResponse;
                case 100021: return CMDProtoMapResAttackRequest;
                case 100022: return CMDProtoExchangeItemRequest;
                case 100023: return CMDProtoTakeAllMapResItemRequest;
                case 100024: return CMDProtoPickUpItemRequest;
                case 100025: return CMDProtoMapPlayerAttackedRequest;
                case 200026: return CMDProtoPlayerHomeLandResponse;
                case 100027: return CMDProtoHomeAddBuildRequest;
                case 200027: return CMDProtoHomeAddBuildResponse;
                case 100028: return CMDProtoHomeEditBuildRequest;
                case 200028: return CMDProtoHomeEditBuildResponse;
                case 100029: return CMDProtoHomeMoveBuildRequest;
                case 200029: return CMDProtoHomeMoveBuildResponse;
                case 100031: return CMDC2SOpenHomeBuilding;
                case 100032: return CMDC2SHomeUnlockRegionRequest;
                case 200032: return CMDS2CHomeUnlockRegionResponse;
                case 100033: return CMDC2SGetItemTips;
                case 100034: return CMDS2CGetItemTips;
                case 100035: return CMDC2SRefreshHomeUnlockRegionResource;
                case 100036: return CMDS2CRefreshHomeUnlockRegionResource;
                case 100037: return CMDC2SLifeCollectionMapRes;
                case 100038: return CMDS2CLifeCollectionMapRes;
                case 100039: return CMDC2SStartCollectionMapRes;
                case 200039: return CMDS2CStartCollectionMapRes;
                case 200040: return CMDProtoHomeBuidingFucntionUpdateResponse;
                case 100041: return CMDC2SMakingItemStart;
                case 100042: return CMDC2SCancelMakingItem;
                case 100043: return CMDC2SReceiveMaking;
                case 200056: return CMDPBItemAchiveResponse;
                case 100061: return CMDProtoMapReviveRequest;
                case 100066: return CMDC2SChangeAmmo;
                case 100068: return CMDS2CChangeAmmo;
                case 100070: return CMDC2SUseAmmo;
                case 200063: return CMDProtoTakeDownItemResponse;
                case 100064: return CMDC2SOpenMapRes;
                case 200064: return CMDS2COpenMapRes;
                case 100065: return CMDProtoQuitCurMapRequest;
                case 100076: return CMDProtoDeleteFriendRequest;
                case 200076: return CMDProtoDeleteFriendResponse;
                case 200079: return CMDProtoNoticeMessageResponse;
                case 100078: return CMDProtoSearchFriendsRequest;
                case 200078: return CMDProtoSearchFriendsResponse;
                case 100080: return CMDProtoAddFriendApplicationRequest;
                case 200080: return CMDProtoAddFriendApplicationResponse;
                case 100081: return CMDProtoFriendApplicationArriveResponse;
                case 100082: return CMDProtoDealFriendApplicationRequest;
                case 200082: return CMDProtoDealFriendApplicationResponse;
                case 100083: return CMDProtoUpdateFriendResponse;
                case 100090: return CMDC2SChangePlayerHeadRequest;
                case 200090: return CMDS2CChangePlayerHeadResponse;
                case 100092: return CMDPBOpenDoorRequest;
                case 200092: return CMDPBOpenDoorResponse;
                case 100096: return CMDProtoFinishPrTransportationProduceRequest;
                case 100098: return CMDProtoDriveTransportationRequest;
                case 100120: return CMDProtoSetSystemSettigRequest;
                case 200120: return CMDProtoUpdateSystemSettigResponse;
                case 100126: return CMDC2STankUseItem;
                case 100127: return CMDC2STankDrive;
                case 100201: return CMDProtoVersionConfirmRequest;
                case 200201: return CMDProtoVersionConfirmResponse;
                case 100300: return CMDProtoLobbyPingRequest;
                case 200300: return CMDProtoLobbyPingResponse;
                case 100302: return CMDProtoSendFriendMessageRequest;
                case 200302: return CMDProtoSendFriendMessageResponse;
                case 100303: return CMDProtoChatMessageRequest;
                case 200303: return CMDProtoChatMessageResponse;
                case 200304: return CMDProtoNewEmailAddResponse;
                case 100305: return CMDProtoReadEmailRequest;
                case 200305: return CMDProtoReadEmailResponse;
                case 100306: return CMDProtoAchiveEmailItemRequest;
                case 200306: return CMDProtoAchiveEmailItemResponse;
                case 100308: return CMDC2SClearAllEmailRequest;
                case 200308: return CMDS2CClearAllEmailResponse;
                case 100309: return CMDC2SReceiveAllItem;
                case 200309: return CMDS2CReceiveAllItem;
                case 100310: return CMDProtoGentesListRequest;
                case 200310: return CMDProtoGentesListResponse;
                case 100311: return CMDProtoRefreshGentesListRequest;
                case 200311: return CMDProtoRefreshGentesListResponse;
                case 100312: return CMDProtoCreateGentesRequest;
                case 200312: return CMDProtoCreateGentesResponse;
                case 100313: return CMDProtoJoinGentesApplicationRequest;
                case 200313: return CMDProtoJoinGentesApplicationResponse;
                case 100314: return CMDProtoDealJoinGentesApplicationRequest;
                case 200314: return CMDProtoDealJoinGentesApplicationResponse;
                case 100315: return CMDProtoGentesMembersRequest;
                case 200315: return CMDProtoGentesMembersResponse;
                case 100316: return CMDProtoSearchGentesRequest;
                case 200316: return CMDProtoSearchGentesResponse;
                case 100317: return CMDProtoExitGentesRequest;
                case 200317: return CMDProtoExitGentesResponse;
                case 100318: return CMDProtoKickOutGentesRequest;
                case 200318: return CMDProtoKickOutGentesResponse;
                case 100319: return CMDProtoJoinApplicationsListRequest;
                case 200319: return CMDProtoJoinApplicationsListResponse;
                case 200320: return CMDProtoKickedOutByLeaderGentesResponse;
                case 100321: return CMDProtoTransforGentesPositionRequest;
                case 200321: return CMDProtoTransforGentesPositionResponse;
                case 100322: return CMDProtoSetGentesPositionRequest;
                case 200322: return CMDProtoSetGentesPositionResponse;
                case 200323: return CMDProtoNewMessageResponse;
                case 100324: return CMDProtoClearGentesMessageRequest;
                case 200324: return CMDProtoClearGentesMessageResponse;
                case 100325: return CMDProtoChangeGentesNoticeMessageRequest;
                case 200325: return CMDProtoChangeGentesNoticeMessageResponse;
                case 100326: return CMDProtoGentesInfoRequest;
                case 200326: return CMDProtoGentesInfoResponse;
                case 200327: return CMDProtoAllowJoinGentesResponse;
                case 100328: return CMDC2SUpdateGentesIconRequest;
                case 200328: return CMDS2CUpdateGentesIconResponse;
                case 200340: return CMDProtoCommitGuideInfoRequest;
                case 100350: return CMDC2SCreateGentesGroupRequest;
                case 200350: return CMDS2CCreateGentesGroupResponse;
                case 100351: return CMDC2SRemoveGentesGroupRequest;
                case 200351: return CMDS2CRemoveGentesGroupResponse;
                case 100352: return CMDC2SGentesPlayerGroupChangeRequest;
                case 200352: return CMDS2CGentesPlayerGroupChangeResponse;
                case 100353: return CMDC2SGentesGroupSortChangeRequest;
                case 200353: return CMDS2CGentesGroupSortChangeResponse;
                case 100354: return CMDC2SUpdateGentesGroupRequest;
                case 200354: return CMDS2CUpdateGentesGroupResponse;
                case 100355: return CMDC2SInvitationGensMergeRequest;
                case 200355: return CMDS2CInvitationGensMergeResponse;
                case 100356: return CMDC2SRefuseInvitationGensMergeRequest;
                case 200356: return CMDS2CRefuseInvitationGensMergeResponse;
                case 200357: return CMDS2CPlayerGenIdChangeResponse;
                case 200358: return CMDS2CGentesGoldChangeResponse;
                case 100359: return CMDC2SGetDonationLogRequest;
                case 100360: return CMDS2CGetDonationLogResponse;
                case 100361: return CMDC2SDonationGoldRequest;
                case 100362: return CMDS2CDonationGoldResponse;
                case 100410: return CMDC2SOpenGensWarPannel;
                case 200410: return CMDS2COpenGensWarPannel;
                case 100411: return CMDC2SGensWarLandInfo;
                case 200411: return CMDS2CGensWarLandInfo;
                case 100412: return CMDC2SGensWarDeclare;
                case 100413: return CMDC2SGensWarInfo;
                case 200413: return CMDS2CGensWarInfo;
                case 100414: return CMDC2SGensWarEnterBattle;
                case 100415: return CMDC2SGensWarDonate;
                case 100416: return CMDC2SGensWarDonateInfo;
                case 200416: return CMDS2CGensWarDonateInfo;
                case 100417: return CMDC2SGensWarOffline;
                case 200417: return CMDS2CGensWarOffline;
                case 100551: return CMDC2SGetAreaInfo;
                case 100552: return CMDS2CAreaInfo;
                case 100553: return CMDS2CAreaInfoChangeInfo;
                case 100554: return CMDC2SStartMove;
                case 100601: return CMDS2CStartMove;
                case 100555: return CMDS2CCurScreenMoves;
                case 100556: return CMDC2SEnterDungeonByPos;
                case 100557: return CMDC2SAreaSpeedUp;
                case 100558: return CMDS2CAreaSpeedUp;
                case 100559: return CMDC2SAreaArrive;
                case 100580: return CMDS2CAreaArrive;
                case 100583: return CMDS2CRemoveMove;
                case 100585: return CMDC2SLeaveAreaInfo;
                case 100586: return CMDC2SMoveCity;
                case 100600: return CMDS2CMoveCity;
                case 100587: return CMDS2CSendQueueInfo;
                case 100588: return CMDS2CKickOffline;
                case 100596: return CMDC2SChangeWeapon;
                case 100597: return CMDS2CChangeWeapon;
                case 100598: return CMDC2SCancelMove;
                case 100599: return CMDS2CCancelMove;
                case 100621: return CMDC2SMakingFastRunRequest;
                case 100630: return CMDC2SWorkerFeedRequest;
                case 100631: return CMDS2CWorkerFeedResponse;
                case 100660: return CMDS2CAchieveInfoChangeResponse;
                case 100661: return CMDC2SReceiveAchieveRewardRequest;
                case 100662: return CMDS2CReceiveAchieveRewardResponse;
                case 100670: return CMDC2SGetPlayerFriendInfoRequest;
                case 100671: return CMDS2CGetPlayerFriendInfoResponse;
                case 100672: return CMDC2SAddIntimacyRequest;
                case 100673: return CMDS2CAddIntimacyResponse;
                case 100690: return CMDC2SUpdatePlayerNameRequest;
                case 100691: return CMDS2CUpdatePlayerNameResponse;
                case 100700: return CMDC2SGetAreaPlayerNumRequest;
                case 100701: return CMDS2CGetAreaPlayerNumResponse;
                case 100703: return CMDS2CTcpFightActionResult;
                case 100705: return CMDC2SGetPosPlayerNum;
                case 100706: return CMDS2CGetPosPlayerNum;
                case 100801: return CMDC2SGetPlayerBasicsStatisticsInfo;
                case 100802: return CMDS2CPlayerBasicsLog;
                case 100803: return CMDS2CPlayerStatisticsLog;
                case 100804: return CMDS2CPlayerClassifyLog;
                case 100840: return CMDC2SClickShopTab;
                case 100841: return CMDS2CClickShopTab;
                case 100842: return CMDC2SBuyShop;
                case 100843: return CMDS2CBuyShop;
                case 100860: return CMDS2CSkilledExpChange;
                case 100861: return CMDC2SSkilledLevelUp;
                case 100880: return CMDS2CQuestInfoResponse;
                case 100881: return CMDS2CAcceptQuestResponse;
                case 100882: return CMDC2SSubmitQuestRequest;
                case 100883: return CMDS2CSubmitQuestResponse;
                case 100884: return CMDS2CUpdateQuestInfoResponse;
                case 100885: return CMDC2SQuestNPCDialogCompleteRequest;
                default: return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<PBCMD>
        internalGetValueMap() {
            return internalValueMap;
        }
        private static com.google.protobuf.Internal.EnumLiteMap<PBCMD>
                internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<PBCMD>() {
                    public PBCMD findValueByNumber(int number) {
                        return PBCMD.valueOf(number);
                    }
                };

        public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            return getDescriptor().getValues().get(index);
        }
        public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }
        public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
            return PCmd.getDescriptor().getEnumTypes().get(0);
        }

        private static final PBCMD[] VALUES = values();

        public static PBCMD valueOf(
                com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            return VALUES[desc.getIndex()];
        }

        private final int index;
        private final int value;

        private PBCMD(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }


    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

}
