/*
 * Drives mail, chat, friend and gens features end to end the way a client would. Each test makes
 * fresh players through TestPlayer.enter on the GameServers instance, sends numbered protobuf
 * requests and awaits the numbered replies, pushes or notices. Every player and every extra client
 * is recorded so that close() disconnects them after each test. The helpers build multi-step
 * flows: apply then deal makes an application, befriend adds the wait for both friend updates, and
 * createGens then join puts a member in a gens. For offline mail, awaitOffline must see the closed
 * player offline before enterAgain logs the same account back in.
 */
package Game.GameStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.PGentes;
import Game.ServerCore.logic.pb.PItem;
import Game.ServerCore.logic.pb.PLogin;
import Game.ServerCore.logic.pb.PSdk;
import Game.ServerCore.logic.pb.PSocial;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Mail, chat and friends end to end, through the Gateway of the six servers of AllStart
 * (GameServers), each job on players of its own.
 */
public class SocialJobsTest {

    /**
     * Shared reply timeout in milliseconds, the same 10000 that TestPlayer uses for its own waits.
     */
    private static final long WAIT = TestPlayer.WAIT;
    /**
     * Counter appended to gens names so that two gens made in one run never share a name.
     */
    private static final AtomicInteger NAMES = new AtomicInteger();

    private GameServers servers;
    private final List<TestPlayer> players = new ArrayList<>();
    private final List<GameClient> clients = new ArrayList<>();

    @Before
    public void servers() {
        // Set again before each test; the helpers reach the gateway through it when they open
        // clients.
        servers = GameServers.get();
    }

    @After
    public void close() {
        // Players are closed first, then the extra clients opened by enterAgain; both lists only
        // grow during a test.
        players.forEach(TestPlayer::close);
        clients.forEach(GameClient::close);
    }

    /**
     * Enters a new account's player and records it before returning, so it is closed even if a
     * later step fails.
     */
    private TestPlayer player() throws Exception {
        TestPlayer p = TestPlayer.enter(servers);
        players.add(p);
        return p;
    }

    /**
     * A GM command of the player (1000; the lobby passes the ones it lacks to the logic server),
     * done once its success notice (105) is back.
     */
    private static void gm(TestPlayer p, String cmd) throws Exception {
        p.send(1000, PItem.ProtoGmRequest.newBuilder().setParam(cmd).build());
        // Blocks until the next notice arrives; any other notice id fails the command as well as
        // the test.
        assertEquals(105, p.notice());
    }

    private static PSocial.ProtoEmail newMail(TestPlayer p) throws Exception {
        // The server pushes 200304 when a mail is added, so the mail made by a GM command is read
        // from this push rather than fetched.
        return p.await(200304, PSocial.ProtoNewEmailAddResponse.parser()).getNewEmail();
    }

    // ------------------------------------------------------------------------------------ mail

    @Test
    public void newMailIsReadAndItsAttachmentTakenOnce() throws Exception {
        TestPlayer p = player();
        // The GM command adds a mail with item 1001, count 2, which the asserts below check.
        gm(p, "addemail:1001:2");
        PSocial.ProtoEmail mail = newMail(p);
        assertEquals(1001, mail.getItems(0).getItemId());
        assertEquals(2, mail.getItems(0).getItemCount());
        // Read state 0 means unread here; reading sets it to 1 while the item state stays 0 until
        // the attachment is taken.
        assertEquals(0, mail.getReadState());

        p.send(100305, PSocial.ProtoReadEmailRequest.newBuilder().setEmailId(mail.getEmailId()).build());
        PSocial.ProtoReadEmailResponse read = p.await(200305, PSocial.ProtoReadEmailResponse.parser());
        assertEquals(mail.getEmailId(), read.getEmailId());
        assertEquals(1, read.getReadState());
        assertEquals(0, read.getItemState());

        p.send(100306, PSocial.ProtoAchiveEmailItemRequest.newBuilder().setEmailId(mail.getEmailId()).build());
        PSocial.PBEmailChangeInfo taken = p.await(200306, PSocial.ProtoAchiveEmailItemResponse.parser()).getInfo();
        assertEquals(mail.getEmailId(), taken.getEmailId());
        // Item state 1 marks the attachment as taken; the repeat request below depends on it.
        assertEquals(1, taken.getItemState());

        // Taken already: notice 33.
        p.send(100306, PSocial.ProtoAchiveEmailItemRequest.newBuilder().setEmailId(mail.getEmailId()).build());
        assertEquals(33, p.notice());
    }

    @Test
    public void takeAllThenClear() throws Exception {
        TestPlayer p = player();
        gm(p, "addemail:1001:1");
        // Each push is awaited before the next command, so both mails exist before the take-all
        // request.
        long first = newMail(p).getEmailId();
        gm(p, "addemail:1002:1");
        long second = newMail(p).getEmailId();

        // Take-all answers with one change info per mail whose attachment it took; both mails must
        // be listed, each with item state 1.
        p.send(100309, PSocial.C2SReceiveAllItem.getDefaultInstance());
        List<PSocial.PBEmailChangeInfo> infos = p.await(200309, PSocial.S2CReceiveAllItem.parser()).getInfosList();
        assertEquals(2, infos.size());
        List<Long> ids = new ArrayList<>();
        for (PSocial.PBEmailChangeInfo info : infos) {
            assertEquals(1, info.getItemState());
            ids.add(info.getEmailId());
        }
        assertTrue(ids.contains(first) && ids.contains(second));

        // Both taken, so clearing leaves no mail.
        p.send(100308, PSocial.C2SClearAllEmailRequest.getDefaultInstance());
        // The reply's mail count is what remains after clearing; with both attachments taken it is
        // 0.
        assertEquals(0, p.await(200308, PSocial.S2CClearAllEmailResponse.parser()).getEmailCount());
    }

    @Test
    public void mailSentWhileOfflineArrivesOnEntry() throws Exception {
        // The lobby mails each member of a gens that is merged into another; an offline member
        // gets it as offline mail.
        TestPlayer inviter = player();
        TestPlayer leader = player();
        TestPlayer member = player();
        // The inviter's gens does the absorbing: the invitation below targets the leader's gens,
        // whose members get the merge mail.
        long inviterGens = createGens(inviter);
        long gens = createGens(leader);
        join(member, leader, gens);
        // Closing the member and waiting until a search reports it offline makes the lobby send
        // the mail as offline mail rather than as a push.
        member.close();
        awaitOffline(leader, member);

        // Gives the inviter's gens the 1000 gold from which the members' shares below are worked
        // out.
        gm(inviter, "addgentesgold:1000");
        inviter.send(100355, PGentes.C2SInvitationGensMergeRequest.newBuilder().setGenId(gens).build());
        assertTrue(inviter.await(200355, PGentes.S2CInvitationGensMergeResponse.parser()).getIsSuccess());
        // The leader answers with type 1 and the response echoes it; the merge mail checked after
        // re-entry follows from this answer.
        leader.send(100356, PGentes.C2SRefuseInvitationGensMergeRequest.newBuilder().setType(1)
                .setGenId(inviterGens).build());
        assertEquals(1, leader.await(200356, PGentes.S2CRefuseInvitationGensMergeResponse.parser()).getType());

        // A new login of the same account; the enter response lists the mails waiting for the
        // player.
        PLogin.ProtoEnterMapResponse entered = enterAgain(member);
        assertEquals(1, entered.getEmailsCount());
        // Mail model 4 is the one the merge sends; it must be the only mail.
        assertEquals(4, entered.getEmails(0).getEmailModelId());
        // Each absorbed member's share of half the merge cost: 1000 * 50% / 2 gold (item 7).
        assertEquals(7, entered.getEmails(0).getItems(0).getItemId());
        assertEquals(250, entered.getEmails(0).getItems(0).getItemCount());
    }

    // ------------------------------------------------------------------------------------ chat

    @Test
    public void worldChatReachesOthers() throws Exception {
        TestPlayer a = player();
        TestPlayer b = player();
        // Type 1 is the world channel, so a player with no link to the sender still receives the
        // push 200303.
        a.send(100303, PSocial.ProtoChatMessageRequest.newBuilder().setType(1).setContent("hello all").build());
        PSocial.ProtoChatMessageResponse got = b.await(200303, PSocial.ProtoChatMessageResponse.parser());
        assertEquals(a.playerId, got.getSenderId());
        assertEquals("hello all", got.getContent());
        assertEquals(1, got.getType());
    }

    @Test
    public void worldChatMasksAShieldWordAfterAnEarlierFirstCharacter() throws Exception {
        TestPlayer a = player();
        TestPlayer b = player();
        // The earlier character starts no shield word here, so the matcher must move past it; the
        // later three-character word becomes three asterisks and the rest is kept.
        a.send(100303, PSocial.ProtoChatMessageRequest.newBuilder().setType(1).setContent("管他的管理员").build());
        assertEquals("管他的***", b.await(200303, PSocial.ProtoChatMessageResponse.parser()).getContent());
    }

    @Test
    public void gentesChatReachesOnlyTheGens() throws Exception {
        TestPlayer leader = player();
        TestPlayer member = player();
        TestPlayer outsider = player();
        join(member, leader, createGens(leader));
        // Makes sure the logic server already holds the member's gens; without it the gens chat
        // could miss the member.
        member.logicCaughtUp();

        leader.send(100303, PSocial.ProtoChatMessageRequest.newBuilder().setType(2).setContent("gens only").build());
        assertEquals("gens only", member.await(200303, PSocial.ProtoChatMessageResponse.parser()).getContent());
        // Allows time for a stray push to the outsider; cmds() lists every command its client has
        // received.
        Thread.sleep(500);
        assertFalse(outsider.client.cmds().contains(200303));
    }

    @Test
    public void friendChat() throws Exception {
        TestPlayer a = player();
        TestPlayer b = player();
        // Friend messages need an accepted friendship on both sides, which befriend waits for.
        befriend(a, b);
        a.send(100302, PSocial.ProtoSendFriendMessageRequest.newBuilder().setFriendId(b.playerId)
                .setContent("hi friend").build());
        PSocial.ProtoSendFriendMessageResponse got = b.await(200302, PSocial.ProtoSendFriendMessageResponse.parser());
        assertEquals(a.playerId, got.getSender());
        assertEquals("hi friend", got.getContent());
    }

    // ------------------------------------------------------------------------------------ friends

    @Test
    public void searchFindsAPlayerByName() throws Exception {
        TestPlayer a = player();
        TestPlayer b = player();
        // Searches by the exact name from the enter response; state 1 means the found player is
        // online.
        List<PSocial.ProtoFriend> found = search(a, b);
        assertEquals(1, found.size());
        assertEquals(b.playerId, found.get(0).getPlayerId());
        assertEquals(1, found.get(0).getState());
    }

    @Test
    public void friendRequestAccepted() throws Exception {
        TestPlayer a = player();
        TestPlayer b = player();
        apply(a, b);
        deal(b, a, 1);
        // On accept, each side gets 100083 naming the other, and the applicant also gets 200082
        // with deal type 1.
        assertEquals(a.playerId, b.await(100083, PSocial.ProtoUpdateFriendResponse.parser()).getFriend().getPlayerId());
        assertEquals(b.playerId, a.await(100083, PSocial.ProtoUpdateFriendResponse.parser()).getFriend().getPlayerId());
        assertEquals(1, a.await(200082, PSocial.ProtoDealFriendApplicationResponse.parser()).getDealType());
    }

    @Test
    public void friendRequestRefused() throws Exception {
        TestPlayer a = player();
        TestPlayer b = player();
        apply(a, b);
        deal(b, a, 2);
        PSocial.ProtoDealFriendApplicationResponse rlt = a.await(200082,
                PSocial.ProtoDealFriendApplicationResponse.parser());
        assertEquals(2, rlt.getDealType());
        // The refusal carries the refuser's name, and the refuser's application list is empty
        // again afterwards.
        assertEquals(b.entered.getPlayer().getPlayerName(), rlt.getName());
        assertEquals(0, friendInfo(b).getApplicationsCount());
    }

    @Test
    public void friendInfoListsFriendsAndApplications() throws Exception {
        TestPlayer a = player();
        TestPlayer b = player();
        TestPlayer c = player();
        befriend(a, b);
        // Leaves a pending application from c to a next to the friendship with b.
        apply(c, a);
        PSocial.ProtoPlayerFriend info = friendInfo(a);
        assertEquals(1, info.getFriendsCount());
        assertEquals(b.playerId, info.getFriends(0).getPlayerId());
        assertEquals(1, info.getApplicationsCount());
        assertEquals(c.playerId, info.getApplications(0).getPlayerId());
    }

    @Test
    public void intimacyRaisesBothSides() throws Exception {
        TestPlayer a = player();
        TestPlayer b = player();
        befriend(a, b);
        // One add-intimacy request raises the value by 1 in both players' friend records, as the
        // two reads below show.
        a.send(100672, PSocial.C2SAddIntimacyRequest.newBuilder().setFid(b.playerId).build());
        assertEquals(b.playerId, a.await(100673, PSocial.S2CAddIntimacyResponse.parser()).getFid());
        assertEquals(1, friendInfo(a).getFriends(0).getIntimacy());
        assertEquals(1, friendInfo(b).getFriends(0).getIntimacy());
    }

    @Test
    public void deleteFriendRemovesBothSides() throws Exception {
        TestPlayer a = player();
        TestPlayer b = player();
        befriend(a, b);
        a.send(100076, PSocial.ProtoDeleteFriendRequest.newBuilder().setFId(b.playerId).build());
        // The deleter gets 200076 with success and the other id; the other side gets the same
        // command with the deleter's id.
        PSocial.ProtoDeleteFriendResponse rsp = a.await(200076, PSocial.ProtoDeleteFriendResponse.parser());
        assertTrue(rsp.getSuc());
        assertEquals(b.playerId, rsp.getFId());
        assertEquals(a.playerId, b.await(200076, PSocial.ProtoDeleteFriendResponse.parser()).getFId());
        assertEquals(0, friendInfo(b).getFriendsCount());
    }

    // ------------------------------------------------------------------------------------ helpers

    private static PSocial.ProtoPlayerFriend friendInfo(TestPlayer p) throws Exception {
        // Fetches the player's friend panel (100670 → 100671); apply also relies on this request
        // being made for the target.
        p.send(100670, PSocial.C2SGetPlayerFriendInfoRequest.getDefaultInstance());
        return p.await(100671, PSocial.S2CGetPlayerFriendInfoResponse.parser()).getFriendInfo();
    }

    /** from asks to, whose friend panel is open (100670 makes its friend record). */
    private static void apply(TestPlayer from, TestPlayer to) throws Exception {
        // The target's friend info is fetched first, before the application is sent; its reply is
        // discarded.
        friendInfo(to);
        from.send(100080, PSocial.ProtoAddFriendApplicationRequest.newBuilder().setPlayerId(to.playerId).build());
        assertTrue(from.await(200080, PSocial.ProtoAddFriendApplicationResponse.parser()).getRlt());
        // The target receives the arrival push 100081 naming the applicant.
        assertEquals(from.playerId, to.await(100081, PSocial.ProtoFriendApplicationArriveResponse.parser())
                .getApplication().getPlayerId());
    }

    /** to accepts (1) or refuses (2) the request of from. */
    private static void deal(TestPlayer to, TestPlayer from, int type) throws Exception {
        // Only sends the answer; callers await whichever results they need.
        to.send(100082, PSocial.ProtoDealFriendApplicationRequest.newBuilder().setPlayerId(from.playerId)
                .setDealType(type).build());
    }

    private static void befriend(TestPlayer a, TestPlayer b) throws Exception {
        apply(a, b);
        deal(b, a, 1);
        // Waits for both update pushes so they are not left pending for the test's later awaits.
        b.await(100083, PSocial.ProtoUpdateFriendResponse.parser());
        a.await(100083, PSocial.ProtoUpdateFriendResponse.parser());
    }

    private static long createGens(TestPlayer leader) throws Exception {
        // Name from "g", the player id modulo 100000 and the counter: id 1234567 with counter 3
        // gives "g34567" plus "3", so "g345673".
        PGentes.ProtoCreateGentesRequest.Builder req = PGentes.ProtoCreateGentesRequest.newBuilder()
                .setGenName("g" + leader.playerId % 100000 + NAMES.incrementAndGet()).setGenNotice("notice");
        // Adds icon values for types 1 through 5, each set to 1.
        for (int type = 1; type <= 5; type++) {
            req.addIcons(PCommon.PbGentesIconValue.newBuilder().setType(type).setValue(1));
        }
        leader.send(100312, req.build());
        PGentes.ProtoCreateGentesResponse rsp = leader.await(200312, PGentes.ProtoCreateGentesResponse.parser());
        assertTrue(rsp.getSuc());
        // The new gens id, which join and the merge invitation use.
        return rsp.getGentes().getGenId();
    }

    private static void join(TestPlayer member, TestPlayer leader, long gens) throws Exception {
        // The member applies, the leader accepts with deal type 1, and the member's 200327 push
        // must carry the same gens id.
        member.send(100313, PGentes.ProtoJoinGentesApplicationRequest.newBuilder().setGenId(gens).build());
        assertTrue(member.await(200313, PGentes.ProtoJoinGentesApplicationResponse.parser()).getSuc());
        leader.send(100314, PGentes.ProtoDealJoinGentesApplicationRequest.newBuilder().setApplyId(member.playerId)
                .setDealType(1).build());
        assertEquals(gens, member.await(200327, PGentes.ProtoAllowJoinGentesResponse.parser()).getGenId());
    }

    private static List<PSocial.ProtoFriend> search(TestPlayer asker, TestPlayer p) throws Exception {
        // Uses the name from the player's own enter response, so the search targets exactly that
        // player.
        asker.send(100078, PSocial.ProtoSearchFriendsRequest.newBuilder().setName(p.entered.getPlayer().getPlayerName())
                .build());
        return asker.await(200078, PSocial.ProtoSearchFriendsResponse.parser()).getSearchInfosList();
    }

    /** Waits until a search by another player shows the player offline (state 0). */
    private static void awaitOffline(TestPlayer asker, TestPlayer p) throws Exception {
        // Polls by searching every 200 ms until one result with state 0 appears; past the WAIT
        // deadline the assertion fails with the player id.
        long end = System.currentTimeMillis() + WAIT;
        for (;;) {
            List<PSocial.ProtoFriend> found = search(asker, p);
            if (found.size() == 1 && found.get(0).getState() == 0) {
                return;
            }
            assertTrue("player " + p.playerId + " still online", System.currentTimeMillis() < end);
            Thread.sleep(200);
        }
    }

    /** Logs the player's account in again (once the lobby has let the old session go) and enters. */
    private PLogin.ProtoEnterMapResponse enterAgain(TestPlayer p) throws Exception {
        // Retries the login up to 10 times, 300 ms apart, while the lobby may still hold the old
        // session; the tenth failure is rethrown.
        for (int attempt = 1;; attempt++) {
            // Each attempt opens a new client and records it, so failed attempts are closed by
            // close() too.
            GameClient c = servers.client();
            clients.add(c);
            // The token is the stored account, so this logs in to the same account that entered
            // before.
            c.send(100001, PSdk.ProtoSDKLoginRequest.newBuilder().setPlatformId(1).setToken(p.account).build());
            try {
                c.await(200001, WAIT);
            } catch (AssertionError e) {
                if (attempt == 10) {
                    throw e;
                }
                Thread.sleep(300);
                continue;
            }
            // Enters with the known player id, because the player already exists and no area is
            // chosen.
            c.send(100004, PLogin.ProtoEnterMapRequest.newBuilder().setPlayerId(p.playerId).build());
            return c.await(200004, PLogin.ProtoEnterMapResponse.parser(), WAIT);
        }
    }
}
