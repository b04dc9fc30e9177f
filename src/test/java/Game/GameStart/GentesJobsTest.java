/*
 * Drives the gentes jobs end to end through real clients on the shared servers. Each test enters
 * fresh players with TestPlayer.enter, keeps them in a per-test list and closes them after the
 * test. The private helpers wrap one request with the await of its reply and assert only what
 * every caller needs, leaving result checks to the tests. Most tests follow the same order: create
 * a gentes, join members through apply and deal, act, then check the replies, the lobby's lists
 * and whether gentes chat reaches or skips each player.
 */
package Game.GameStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.PGentes;
import Game.ServerCore.logic.pb.PItem;
import Game.ServerCore.logic.pb.PPlayer;
import Game.ServerCore.logic.pb.PSocial;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The gentes (guild) jobs end to end, with two or three new players each, through the lobby
 * (100310-100361). Whether the logic server heard of a membership change (256) shows in gentes
 * chat (100303 type 2): the logic server hands it only to players whose gentes id it holds.
 *
 * The list (100310/100311) offers a random ClanPageNum (10) of the open gentes once there are
 * more; this class leaves at most nine in the lobby, so the list test's own is always offered.
 */
public class GentesJobsTest {

    /**
     * Static, so the counter keeps rising across all test instances of the JVM and two names never
     * repeat within one run, even when made in the same millisecond.
     */
    private static final AtomicInteger NAMES = new AtomicInteger();

    /**
     * Set before each test; every test gets the same running servers, and if they failed to start,
     * GameServers.get throws an AssertionError, so each test fails at once.
     */
    private GameServers servers;
    /**
     * JUnit makes a new instance per test method, so this list holds only the current test's
     * players.
     */
    private final List<TestPlayer> players = new ArrayList<>();

    @Before
    public void servers() {
        // The first call starts all six servers and waits for their links; later calls return the
        // same instance at once.
        servers = GameServers.get();
    }

    @After
    public void closePlayers() {
        // Runs after failing tests too, so no player's connection is left open into the next test.
        players.forEach(TestPlayer::close);
    }

    private TestPlayer player() throws Exception {
        // Every player a test uses must come through here so that closePlayers sees it.
        TestPlayer p = TestPlayer.enter(servers);
        players.add(p);
        return p;
    }

    private static String newName() {
        // For a clock ending in 45678 and the third call in the JVM this gives "gt45678n3"; the
        // modulo keeps the name short, the counter keeps it distinct.
        return "gt" + System.currentTimeMillis() % 100000 + "n" + NAMES.incrementAndGet();
    }

    private static List<PCommon.PbGentesIconValue> icons(int value) {
        // Five entries, types 1 to 5, all with the same value; clearLogNoticeAndIcon relies on
        // that count and on the single value to tell whose update was kept.
        List<PCommon.PbGentesIconValue> icons = new ArrayList<>();
        for (int type = 1; type <= 5; type++) {
            icons.add(PCommon.PbGentesIconValue.newBuilder().setType(type).setValue(value).build());
        }
        return icons;
    }

    /** Creates a gentes led by p (100312, paid with 100 of the player's gold). */
    private static PGentes.ProtoGentes create(TestPlayer p, String name) throws Exception {
        // Every created gentes gets the notice "hello", which listRefreshSearchAndInfo reads back.
        p.send(100312, PGentes.ProtoCreateGentesRequest.newBuilder().setGenName(name).setGenNotice("hello")
                .addAllIcons(icons(1)).build());
        PGentes.ProtoCreateGentesResponse rsp = p.await(200312, PGentes.ProtoCreateGentesResponse.parser());
        // A refused creation fails the test here, so callers can use the returned gentes without
        // checking.
        assertTrue(rsp.getSuc());
        return rsp.getGentes();
    }

    private static void apply(TestPlayer p, long genId) throws Exception {
        // Asserts only that the application was taken; the leader's reaction is left to the
        // caller.
        p.send(100313, PGentes.ProtoJoinGentesApplicationRequest.newBuilder().setGenId(genId).build());
        assertTrue(p.await(200313, PGentes.ProtoJoinGentesApplicationResponse.parser()).getSuc());
    }

    private static PGentes.ProtoDealJoinGentesApplicationResponse deal(TestPlayer leader, TestPlayer applicant, int type)
            throws Exception {
        // The deal type decides the outcome: 1 accepts and 2 rejects, as the tests check through
        // the reply's own dealType, which is returned unchecked.
        leader.send(100314, PGentes.ProtoDealJoinGentesApplicationRequest.newBuilder()
                .setApplyId(applicant.playerId).setDealType(type).build());
        return leader.await(200314, PGentes.ProtoDealJoinGentesApplicationResponse.parser());
    }

    /** member applies to the leader's gentes and is accepted. */
    private static void join(TestPlayer leader, TestPlayer member, long genId) throws Exception {
        apply(member, genId);
        // Awaiting the leader's new-message notice shows the lobby holds the application before
        // the leader answers it.
        leader.await(200323, PGentes.ProtoNewMessageResponse.parser());
        deal(leader, member, 1);
        // The accepted member is told its new gentes id; a mismatch means it was put into another
        // gentes.
        assertEquals(genId, member.await(200327, PGentes.ProtoAllowJoinGentesResponse.parser()).getGenId());
    }

    /** Sends a gentes chat line (type 2); at most one per player every 3 s. */
    private static void gentesChat(TestPlayer from, String content) throws Exception {
        // Nothing is awaited on the sender; whether the line went out is read on the receivers
        // through chatHeard.
        from.send(100303, PSocial.ProtoChatMessageRequest.newBuilder().setType(2).setContent(content).build());
    }

    private static String chatHeard(TestPlayer p) throws Exception {
        // Blocks until p receives the next chat line and returns only its text, not who sent it.
        return p.await(200303, PSocial.ProtoChatMessageResponse.parser()).getContent();
    }

    /** Runs a GM command (1000) and waits for its success notice (105). */
    private static void gm(TestPlayer p, String command) throws Exception {
        p.send(1000, PItem.ProtoGmRequest.newBuilder().setParam(command).build());
        // Any other notice code first fails the test, so a refused command is caught here.
        assertEquals(105, p.notice());
    }

    private static PGentes.ProtoGentesMembersResponse members(TestPlayer p) throws Exception {
        // Only page 1 is read; no test has more than three members, so one page holds them all.
        p.send(100315, PGentes.ProtoGentesMembersRequest.newBuilder().setPage(1).build());
        return p.await(200315, PGentes.ProtoGentesMembersResponse.parser());
    }

    private static PGentes.ProtoJoinApplicationsListResponse applications(TestPlayer p) throws Exception {
        // Besides pending applications, the same reply carries the gentes log (state 1 entries)
        // and merge invitations, as the tests read them.
        p.send(100319, PGentes.ProtoJoinApplicationsListRequest.newBuilder().setPage(1).build());
        return p.await(200319, PGentes.ProtoJoinApplicationsListResponse.parser());
    }

    private static PGentes.ProtoGentesInfoResponse info(TestPlayer p) throws Exception {
        // No gentes id is sent: the reply is about the asker's own gentes.
        p.send(100326, PGentes.ProtoGentesInfoRequest.getDefaultInstance());
        return p.await(200326, PGentes.ProtoGentesInfoResponse.parser());
    }

    private static PGentes.ProtoSearchGentesResponse search(TestPlayer p, String name) throws Exception {
        // Page 1 only; listRefreshSearchAndInfo shows the name is matched after trimming spaces
        // and that a longer name finds nothing.
        p.send(100316, PGentes.ProtoSearchGentesRequest.newBuilder().setName(name).setPage(1).build());
        return p.await(200316, PGentes.ProtoSearchGentesResponse.parser());
    }

    private static boolean lists(List<PGentes.ProtoBaseGentes> list, long genId) {
        // Matches by id only, since the list may hold other tests' gentes in any order.
        return list.stream().anyMatch(g -> g.getGenId() == genId);
    }

    /** The next gold update (200005) of the logic server. */
    private static long gold(TestPlayer p) throws Exception {
        // The value is the player's total, not the change: 200 at the start less 100 for a gentes
        // gives 100.
        return p.await(200005, PPlayer.ProtoUpdateGoldInfoResponse.parser()).getGolds();
    }

    @Test
    public void listRefreshSearchAndInfo() throws Exception {
        TestPlayer leader = player();
        TestPlayer other = player();
        String name = newName();
        long genId = create(leader, name).getGenId();

        // The list request is sent by a player outside the gentes, so the new gentes must show to
        // others.
        other.send(100310, PGentes.ProtoGentesListRequest.getDefaultInstance());
        assertTrue(lists(other.await(200310, PGentes.ProtoGentesListResponse.parser()).getBaseinfosList(), genId));
        other.send(100311, PGentes.ProtoRefreshGentesListRequest.getDefaultInstance());
        assertTrue(lists(other.await(200311, PGentes.ProtoRefreshGentesListResponse.parser()).getBaseinfosList(), genId));

        // The spaces around the name check that the lobby trims the search text.
        PGentes.ProtoSearchGentesResponse found = search(other, " " + name + " ");
        assertEquals(1, found.getBaseinfosCount());
        PGentes.ProtoBaseGentes g = found.getBaseinfos(0);
        assertEquals(genId, g.getGenId());
        // New players have no other name, so the leader name is the player id as text.
        assertEquals(String.valueOf(leader.playerId), g.getLeaderName());
        assertEquals(1, g.getGenMemberNum());
        // 30 is the member limit of a gentes that has merged nothing; mergeInviteRefuseAndAccept
        // sees it double after one merge.
        assertEquals(30, g.getMemberMaxLimit());
        assertEquals(0, search(other, name + "x").getBaseinfosCount());

        PGentes.ProtoGentesInfoResponse info = info(leader);
        assertEquals(genId, info.getGenId());
        assertEquals(leader.playerId, info.getGentes().getLeader().getPlayerId());
        assertEquals("hello", info.getGentes().getGenNotice());
        // A new gentes already has three groups; groups creates more at positions 4 and 5.
        assertEquals(3, info.getGroupInfosCount());
    }

    @Test
    public void createCostsGoldAndIsRefusedWithoutEnough() throws Exception {
        TestPlayer rich = player();
        TestPlayer poor = player();
        String name = newName();
        PGentes.ProtoGentes g = create(rich, name);
        assertEquals(name, g.getGenName());
        assertEquals(rich.playerId, g.getLeader().getPlayerId());
        // Position 1 is the leader; a joined member is 3 and a deputy 2, as other tests show.
        assertEquals(1, g.getLeader().getPosition());
        assertEquals(100, gold(rich));

        // 200 gold at the start, 150 taken by the logic GM: the 100 for a gentes is refused by the
        // logic server (notice 16) and the lobby says what it costs (notice 15).
        gm(poor, "addgold:-150");
        // 200 less 150 leaves 50, under the 100 a gentes costs.
        assertEquals(50, gold(poor));
        poor.send(100312, PGentes.ProtoCreateGentesRequest.newBuilder().setGenName(newName()).setGenNotice("n")
                .addAllIcons(icons(1)).build());
        // Both notices come from two servers, so their order isn't fixed; comparing as sets
        // accepts either order.
        assertEquals(new HashSet<>(Arrays.asList(15, 16)), new HashSet<>(Arrays.asList(poor.notice(), poor.notice())));
        // The name of an existing gentes is refused by the lobby (notice 23).
        poor.send(100312, PGentes.ProtoCreateGentesRequest.newBuilder().setGenName(name).setGenNotice("n")
                .addAllIcons(icons(1)).build());
        // The name check answers alone with 23, without touching the player's gold.
        assertEquals(23, poor.notice());
    }

    @Test
    public void applyListApplicationsAcceptAndReject() throws Exception {
        TestPlayer leader = player();
        TestPlayer accepted = player();
        TestPlayer rejected = player();
        long genId = create(leader, newName()).getGenId();

        apply(accepted, genId);
        // Only after the first application is the notice awaited; the list request that follows is
        // what the second application has to precede.
        leader.await(200323, PGentes.ProtoNewMessageResponse.parser());
        apply(rejected, genId);
        PGentes.ProtoJoinApplicationsListResponse list = applications(leader);
        assertEquals(2, list.getApplicationsCount());
        // State 0 marks an application not yet answered.
        assertTrue(list.getApplicationsList().stream().allMatch(a -> a.getState() == 0));

        assertEquals(1, deal(leader, accepted, 1).getDealType());
        assertEquals(genId, accepted.await(200327, PGentes.ProtoAllowJoinGentesResponse.parser()).getGenId());
        assertEquals(2, deal(leader, rejected, 2).getDealType());
        // The rejected applicant hears of it only as notice 22, not as a reply message.
        assertEquals(22, rejected.notice());

        // The logic server knows both members' gentes (256): chat of each reaches the other only.
        leader.logicCaughtUp();
        // Each of the two new members must be known to the logic server before chat is sent, hence
        // the wait on each.
        accepted.logicCaughtUp();
        gentesChat(accepted, "to leader");
        assertEquals("to leader", chatHeard(leader));
        gentesChat(leader, "to member");
        assertEquals("to member", chatHeard(accepted));
        // A message that should never come can't be awaited, so the test gives it 300 ms to arrive
        // and then checks it didn't.
        Thread.sleep(300);
        assertFalse(rejected.client.cmds().contains(200303));

        // The answered application is gone (notice 18).
        leader.send(100314, PGentes.ProtoDealJoinGentesApplicationRequest.newBuilder()
                .setApplyId(rejected.playerId).setDealType(1).build());
        assertEquals(18, leader.notice());
    }

    @Test
    public void membersListsTheAskerFirst() throws Exception {
        TestPlayer leader = player();
        TestPlayer member = player();
        long genId = create(leader, newName()).getGenId();
        join(leader, member, genId);

        PGentes.ProtoGentesMembersResponse rsp = members(member);
        assertEquals(2, rsp.getMemberTotal());
        assertEquals(30, rsp.getMemberMaxLimit());
        // The asker comes first whatever its rank: here the member (position 3) before the leader.
        assertEquals(member.playerId, rsp.getMembers(0).getPlayerId());
        assertEquals(3, rsp.getMembers(0).getPosition());
        assertEquals(leader.playerId, rsp.getMembers(1).getPlayerId());
        // The leader's state is 1 while it is connected in this test.
        assertEquals(1, rsp.getMembers(1).getState());
    }

    @Test
    public void setPositionThenTransferTheLeader() throws Exception {
        TestPlayer leader = player();
        TestPlayer member = player();
        long genId = create(leader, newName()).getGenId();
        join(leader, member, genId);

        leader.send(100322, PGentes.ProtoSetGentesPositionRequest.newBuilder()
                .setMemberId(member.playerId).setPosition(2).build());
        // Position 2 makes the member a deputy; the transfer below checks that a deputy is still
        // refused.
        assertEquals(2, leader.await(200322, PGentes.ProtoSetGentesPositionResponse.parser()).getPosition());

        // A deputy can't hand the gentes on; the leader can, and becomes a common member.
        member.send(100321, PGentes.ProtoTransforGentesPositionRequest.newBuilder().setMemberId(leader.playerId).build());
        // Awaiting the reply to a later request from the same member keeps its refused transfer
        // ahead of the leader's one.
        members(member);
        leader.send(100321, PGentes.ProtoTransforGentesPositionRequest.newBuilder().setMemberId(member.playerId).build());
        assertEquals(member.playerId,
                leader.await(200321, PGentes.ProtoTransforGentesPositionResponse.parser()).getMemberId());
        // The refused transfer sends the deputy no 200321, nor does the leader's transfer to it.
        assertFalse(member.client.cmds().contains(200321));
        PGentes.ProtoGentesMembersResponse rsp = members(leader);
        // The leader asks, so it comes first, now at 3; the member it handed the gentes to is 1.
        assertEquals(3, rsp.getMembers(0).getPosition());
        assertEquals(1, rsp.getMembers(1).getPosition());
    }

    @Test
    public void exitThenTheLeaderDissolves() throws Exception {
        TestPlayer leader = player();
        TestPlayer leaving = player();
        TestPlayer staying = player();
        String name = newName();
        long genId = create(leader, name).getGenId();
        join(leader, leaving, genId);
        join(leader, staying, genId);

        leaving.send(100317, PGentes.ProtoExitGentesRequest.getDefaultInstance());
        // 0 means the player left; 1, below, means the gentes was dissolved.
        assertEquals(0, leaving.await(200317, PGentes.ProtoExitGentesResponse.parser()).getExitOrDissolve());
        // Three members before the exit, two after.
        assertEquals(2, members(leader).getMemberTotal());
        leaving.logicCaughtUp();
        staying.logicCaughtUp();
        gentesChat(leader, "after exit");
        assertEquals("after exit", chatHeard(staying));
        Thread.sleep(300);
        assertFalse(leaving.client.cmds().contains(200303));
        // Leaving starts the wait (QuitClanWaitTime) before the next application.
        leaving.send(100313, PGentes.ProtoJoinGentesApplicationRequest.newBuilder().setGenId(genId).build());
        PGentes.ProtoJoinGentesApplicationResponse again = leaving.await(200313,
                PGentes.ProtoJoinGentesApplicationResponse.parser());
        assertFalse(again.getSuc());
        // The freeze time is an absolute time in milliseconds, so it lies ahead of the client's
        // clock while the wait runs.
        assertTrue(again.getFreezeTime() > System.currentTimeMillis());

        leader.send(100317, PGentes.ProtoExitGentesRequest.getDefaultInstance());
        assertEquals(1, leader.await(200317, PGentes.ProtoExitGentesResponse.parser()).getExitOrDissolve());
        // Dissolving tells each remaining member too, with the same 1.
        assertEquals(1, staying.await(200317, PGentes.ProtoExitGentesResponse.parser()).getExitOrDissolve());
        // A dissolved gentes can no longer be found by its name.
        assertEquals(0, search(staying, name).getBaseinfosCount());
    }

    @Test
    public void kickOut() throws Exception {
        TestPlayer leader = player();
        TestPlayer kept = player();
        TestPlayer kicked = player();
        String name = newName();
        long genId = create(leader, name).getGenId();
        join(leader, kept, genId);
        join(leader, kicked, genId);

        // A common member cannot kick another (no reply); the leader can.
        kept.send(100318, PGentes.ProtoKickOutGentesRequest.newBuilder().setMemberId(kicked.playerId).build());
        // The common member's request gets no reply, so nothing waits on it; the leader's kick is
        // sent right after.
        leader.send(100318, PGentes.ProtoKickOutGentesRequest.newBuilder().setMemberId(kicked.playerId).build());
        assertEquals(kicked.playerId, leader.await(200318, PGentes.ProtoKickOutGentesResponse.parser()).getMemberId());
        PGentes.ProtoKickedOutByLeaderGentesResponse told = kicked.await(200320,
                PGentes.ProtoKickedOutByLeaderGentesResponse.parser());
        // The kicked player learns both name and id of the gentes it lost.
        assertEquals(name, told.getGentesName());
        assertEquals(genId, told.getGentesId());
        // Checked after the leader's reply, so the common member's attempt has had time to be
        // answered if it were.
        assertFalse(kept.client.cmds().contains(200318));

        kicked.logicCaughtUp();
        kept.logicCaughtUp();
        gentesChat(leader, "after kick");
        assertEquals("after kick", chatHeard(kept));
        Thread.sleep(300);
        assertFalse(kicked.client.cmds().contains(200303));
        // Three members before the kick, two after.
        assertEquals(2, members(leader).getMemberTotal());
    }

    @Test
    public void clearLogNoticeAndIcon() throws Exception {
        TestPlayer leader = player();
        TestPlayer member = player();
        long genId = create(leader, newName()).getGenId();
        join(leader, member, genId);

        // The join is logged (state 1 = GentesLogType.JOIN_GENTES) until the log is cleared.
        PGentes.ProtoJoinApplicationsListResponse logged = applications(leader);
        assertEquals(1, logged.getApplicationsCount());
        // The player name in the log is the member's id as text, as for the leader name in
        // searches.
        assertEquals(1, logged.getApplications(0).getState());
        assertEquals(String.valueOf(member.playerId), logged.getApplications(0).getPlayerName());
        leader.send(100324, PGentes.ProtoClearGentesMessageRequest.getDefaultInstance());
        leader.await(200324, PGentes.ProtoClearGentesMessageResponse.parser());
        // Clearing empties the whole log; no application was pending here, so the list is then
        // empty.
        assertEquals(0, applications(leader).getApplicationsCount());

        leader.send(100325, PGentes.ProtoChangeGentesNoticeMessageRequest.newBuilder().setNotice("new notice").build());
        assertEquals("new notice", leader.await(200325, PGentes.ProtoChangeGentesNoticeMessageResponse.parser()).getNotice());

        // A common member may not change the icon (no reply); the leader may.
        member.send(100328, PGentes.C2SUpdateGentesIconRequest.newBuilder().addAllIcons(icons(8)).build());
        // The member sends value 8 and the leader value 9; all five icons reading 9 below shows
        // only the leader's update was kept.
        leader.send(100328, PGentes.C2SUpdateGentesIconRequest.newBuilder().addAllIcons(icons(9)).build());
        assertEquals(5, leader.await(200328, PGentes.S2CUpdateGentesIconResponse.parser()).getIconsCount());
        // Read by the member, so the notice and icons are checked as seen from inside the gentes,
        // not by their author.
        PGentes.ProtoGentes g = info(member).getGentes();
        assertEquals("new notice", g.getGenNotice());
        assertTrue(g.getIconsList().stream().allMatch(i -> i.getValue() == 9));
        assertFalse(member.client.cmds().contains(200328));
    }

    @Test
    public void groups() throws Exception {
        TestPlayer leader = player();
        TestPlayer member = player();
        long genId = create(leader, newName()).getGenId();
        join(leader, member, genId);

        leader.send(100350, PGentes.C2SCreateGentesGroupRequest.newBuilder().setGroupName("alpha").build());
        PGentes.PBGentesGroupInfo alpha = leader.await(200350, PGentes.S2CCreateGentesGroupResponse.parser()).getGroupInfo();
        // The three groups of a new gentes take positions 1 to 3, so the first new group gets 4.
        assertEquals(4, alpha.getPosition());
        leader.send(100350, PGentes.C2SCreateGentesGroupRequest.newBuilder().setGroupName("beta").build());
        PGentes.PBGentesGroupInfo beta = leader.await(200350, PGentes.S2CCreateGentesGroupResponse.parser()).getGroupInfo();
        assertEquals(5, beta.getPosition());

        // beta moves to position 4, alpha follows at 5.
        leader.send(100353, PGentes.C2SGentesGroupSortChangeRequest.newBuilder().setGroupId(beta.getGroupId())
                .setPosition(4).build());
        // The reply holds all groups with their new positions, so both moved groups are looked up
        // by id.
        List<PGentes.PBGentesGroupInfo> sorted = leader.await(200353, PGentes.S2CGentesGroupSortChangeResponse.parser())
                .getGroupInfosList();
        assertEquals(4, sorted.stream().filter(i -> i.getGroupId() == beta.getGroupId()).findFirst().get().getPosition());
        assertEquals(5, sorted.stream().filter(i -> i.getGroupId() == alpha.getGroupId()).findFirst().get().getPosition());

        leader.send(100354, PGentes.C2SUpdateGentesGroupRequest.newBuilder().setGroupId(alpha.getGroupId())
                .setGroupName("gamma").build());
        assertEquals("gamma", leader.await(200354, PGentes.S2CUpdateGentesGroupResponse.parser()).getGroupInfo().getGroupName());

        // Moving the member into group 2 makes a deputy leader.
        leader.send(100352, PGentes.C2SGentesPlayerGroupChangeRequest.newBuilder().setMemberPlayerId(member.playerId)
                .setGroupId(2).build());
        // Group id 2 is one of the three a gentes starts with.
        assertEquals(2, leader.await(200352, PGentes.S2CGentesPlayerGroupChangeResponse.parser()).getGroupId());
        // The member asks, so its own entry comes first; position 2 is deputy.
        assertEquals(2, members(member).getMembers(0).getPosition());

        // The deputy may remove an empty group.
        member.send(100351, PGentes.C2SRemoveGentesGroupRequest.newBuilder().setGroupId(beta.getGroupId()).build());
        // beta has no members, so the remove is allowed; the reply repeats its id.
        assertEquals(beta.getGroupId(), member.await(200351, PGentes.S2CRemoveGentesGroupResponse.parser()).getGroupId());
        // Three starting groups plus alpha, now gamma, and beta gone: 3 + 2 - 1 = 4.
        assertEquals(4, info(leader).getGroupInfosCount());
    }

    @Test
    public void mergeInviteRefuseAndAccept() throws Exception {
        TestPlayer inviter = player();
        TestPlayer invited = player();
        TestPlayer invitedMember = player();
        long big = create(inviter, newName()).getGenId();
        String smallName = newName();
        long small = create(invited, smallName).getGenId();
        join(invited, invitedMember, small);

        // An invitation costs GuildFunds (1000) of the inviting gentes' gold.
        gm(inviter, "addgentesgold:1000");
        // The GM command reports the new gentes gold to the inviter as 200358 with the total,
        // 1000.
        assertEquals(1000, inviter.await(200358, PGentes.S2CGentesGoldChangeResponse.parser()).getGensGold());
        inviter.send(100355, PGentes.C2SInvitationGensMergeRequest.newBuilder().setGenId(small).build());
        assertEquals(0, inviter.await(200358, PGentes.S2CGentesGoldChangeResponse.parser()).getGensGold());
        assertTrue(inviter.await(200355, PGentes.S2CInvitationGensMergeResponse.parser()).getIsSuccess());
        // The invited leader gets the same new-message notice as for an application, then reads
        // the invitation from the applications list.
        invited.await(200323, PGentes.ProtoNewMessageResponse.parser());
        PGentes.ProtoJoinApplicationsListResponse seen = applications(invited);
        assertEquals(1, seen.getMergeInfosCount());
        assertEquals(big, seen.getMergeInfos(0).getGenId());

        // Refused: the gold goes back.
        invited.send(100356, PGentes.C2SRefuseInvitationGensMergeRequest.newBuilder().setType(2).setGenId(big).build());
        // Type 2 refuses the invitation; type 1, below, accepts it.
        assertEquals(2, invited.await(200356, PGentes.S2CRefuseInvitationGensMergeResponse.parser()).getType());
        assertEquals(1000, inviter.await(200358, PGentes.S2CGentesGoldChangeResponse.parser()).getGensGold());

        // Accepted: the invited gentes and its members join the inviter's.
        inviter.send(100355, PGentes.C2SInvitationGensMergeRequest.newBuilder().setGenId(small).build());
        // After the refund the gentes again holds 1000, enough for this second invitation.
        assertTrue(inviter.await(200355, PGentes.S2CInvitationGensMergeResponse.parser()).getIsSuccess());
        invited.send(100356, PGentes.C2SRefuseInvitationGensMergeRequest.newBuilder().setType(1).setGenId(big).build());
        assertEquals(1, invited.await(200356, PGentes.S2CRefuseInvitationGensMergeResponse.parser()).getType());
        // Both the invited leader and its member learn their new gentes id as 200357.
        assertEquals(big, invited.await(200357, PGentes.S2CPlayerGenIdChangeResponse.parser()).getGenId());
        assertEquals(big, invitedMember.await(200357, PGentes.S2CPlayerGenIdChangeResponse.parser()).getGenId());

        PGentes.ProtoGentesInfoResponse merged = info(inviter);
        // One inviter plus the two from the small gentes gives 3 members.
        assertEquals(3, merged.getMemberTotal());
        assertEquals(1, merged.getGentes().getMergeGensNum());
        // The limit grows from 30 to 60 with one merged gentes.
        assertEquals(60, merged.getMemberMaxLimit());
        // The absorbed gentes is gone and can't be found by name.
        assertEquals(0, search(inviter, smallName).getBaseinfosCount());
        // The logic server moved the absorbed members (256).
        invitedMember.logicCaughtUp();
        gentesChat(inviter, "merged");
        assertEquals("merged", chatHeard(invitedMember));
    }

    @Test
    public void donateGoldAndReadTheLog() throws Exception {
        TestPlayer leader = player();
        TestPlayer member = player();
        long genId = create(leader, newName()).getGenId();
        join(leader, member, genId);

        member.send(100361, PGentes.C2SDonationGoldRequest.newBuilder().setGold(30).build());
        // 200 at the start less the 30 given leaves 170.
        assertEquals(170, gold(member));
        // The donation reply comes as 100362, not 200361, and carries the gentes' gold total, 30
        // from 0.
        assertEquals(30, member.await(100362, PGentes.S2CDonationGoldResponse.parser()).getGensGold());
        // The leader hears the same gold change through the 200358 update.
        assertEquals(30, leader.await(200358, PGentes.S2CGentesGoldChangeResponse.parser()).getGensGold());

        leader.send(100359, PGentes.C2SGetDonationLogRequest.getDefaultInstance());
        // The log reply also comes as the request number plus one, 100360.
        PGentes.S2CGetDonationLogResponse log = leader.await(100360, PGentes.S2CGetDonationLogResponse.parser());
        assertEquals(1, log.getLogsCount());
        assertEquals(String.valueOf(member.playerId), log.getLogs(0).getPlayerName());
        // One donation of 30 gives one entry naming the member by its id as text.
        assertEquals(30, log.getLogs(0).getDonationNum());
    }
}
