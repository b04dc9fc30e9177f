/*
 * Starts a battle server process: it loads the config for the given id, sets up the managers and
 * thread manager, builds the engine service, opens the KCP-over-UDP listener for game clients and
 * schedules timers. The config and the instance are kept in static fields so other classes can
 * read them without a reference. Any failure during start is logged and ends the process with exit
 * code -1.
 */
package Game.BattleServer;

import Game.BattleServer.timers.TimeActions;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.cfg.ModuleManager;
import Game.ServerCore.framework.engine.BaseServer;
import Game.ServerCore.framework.manager.ChannelManager;
import Game.ServerCore.framework.manager.HandlerManager;
import Game.ServerCore.framework.manager.PBMessageManager;
import Game.ServerCore.framework.net.jkcp.ext.DefaultUdpEncoder;
import Game.ServerCore.framework.net.jkcp.ext.UdpServer;
import Game.ServerCore.framework.server.cfg.BattleServerCfg;
import Game.ServerCore.framework.utils.GameProp;
import Game.ServerCore.framework.utils.IdFactory;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BattleServer extends BaseServer {

	private Logger logger = LoggerFactory.getLogger(BattleServer.class);
	public static BattleServerCfg battleServerCfg;
	public static int serverId = 0;
	public static BattleServer instance;

	/**
	 * The order matters: super.init must load serverCfg before the type check, the cast config
	 * must be stored before listenUdp and the registration messages read it, and the UDP listener
	 * and timers start only after the service exists.
	 */
	public BattleServer(int serverId) {
		try {
			super.init(serverId);
			instance = this;
			if (!(serverCfg instanceof BattleServerCfg)) {
				throw new RuntimeException("server.xml battle Config type error, id = " + serverId);
			}
			battleServerCfg = (BattleServerCfg) serverCfg;

			ConfigManager.getInstance().init();// 配置管理
			ModuleManager.init(); // 模块注册
			IdFactory.setSid(serverId);

			HandlerManager handler = new HandlerManager();
			PBMessageManager messageManager = new PBMessageManager();
			BattleThreadManager executor=BattleThreadManager.getInstance();
			executor.init();
			ChannelManager ChannelManage=new ChannelManager();
			service = new BattleServerStartInit().init(handler, messageManager, executor,ChannelManage);
			listenUdp();
			logger.info("------------- Battle listen Clients udp success on:{} ", battleServerCfg.getAcceptUdpPort());
			
			new TimeActions().init(executor,service);
			
		} catch (Exception e) {
			logger.error("*******************BattleServer start error*******************", e);
			System.exit(-1);
		}
	}
	/**
	 * Reads the worker count and KCP tuning (no-delay mode, minimum retransmit timeout, window
	 * sizes, timeout and MTU) from the "battleserver" properties. It then starts a UDP server on
	 * the configured client port, whose handler pairs a protobuf decoder with the default encoder.
	 */
	private void listenUdp() {
		Properties prop = ConfigManager.getInstance().getPropConf("battleserver");
		int workerSize = GameProp.getIntValue(prop, "battle.kcp.worker.size");

		int nodelay = GameProp.getIntValue(prop, "battle.kcp.nodelay");
		int nodelayInterval = GameProp.getIntValue(prop, "battle.kcp.nodelay.interval");
		int nodelayResend = GameProp.getIntValue(prop, "battle.kcp.nodelay.resend");
		int nodelayNc = GameProp.getIntValue(prop, "battle.kcp.nodelay.nc");

		int minRto = GameProp.getIntValue(prop, "battle.kcp.min_rto");

		int sndWnd = GameProp.getIntValue(prop, "battle.kcp.sndwnd");
		int rcvWnd = GameProp.getIntValue(prop, "battle.kcp.rcvwnd");
		int timeout = GameProp.getIntValue(prop, "battle.kcp.timeout");
		int mtu = GameProp.getIntValue(prop, "battle.kcp.mtu");

		UdpServer s = new UdpServer(battleServerCfg.getAcceptUdpPort(), workerSize);
		UdpPbDecoder decoder = new UdpPbDecoder();
		DefaultUdpEncoder encoder = new DefaultUdpEncoder();
		ClientAndUdpServerHandler handler = new ClientAndUdpServerHandler();
		handler.setEncoder(encoder);
		handler.setDecoder(decoder);
		s.setHandlerExt(handler);
		s.noDelay(nodelay, nodelayInterval, nodelayResend, nodelayNc);
		s.setMinRto(minRto);
		s.wndSize(sndWnd, rcvWnd);
		s.setTimeout(timeout);
		s.setMtu(mtu);
        s.start();
	}
}
