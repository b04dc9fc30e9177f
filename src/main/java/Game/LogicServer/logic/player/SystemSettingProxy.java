/*
 * Loads a player's music, music-effect and image-quality settings, creating and storing defaults
 * on first access. It validates each change and reports the full settings to the client.
 */
package Game.LogicServer.logic.player;

import Game.ServerCore.logic.pb.PPlayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import table.logic.Systemsetting;

import xbean.logic.SystemSetting;

public class SystemSettingProxy {
    public static Logger logger = LoggerFactory.getLogger(SystemSettingProxy.class);
    private SystemSetting sysSetting;
    private long playerId;

    /**
     * With no stored record, the defaults are music 1, music effect 1 and image quality 2, and the
     * new record is added to the table at once.
     */
    public SystemSettingProxy(long playerId) {
        this.playerId = playerId;
        this.sysSetting = Systemsetting.get(playerId);
        if (this.sysSetting == null) {
            this.sysSetting = new SystemSetting();
            sysSetting.setMusic(1);
            sysSetting.setMusicEffect(1);
            sysSetting.setImageQuality(2);
            Systemsetting.add(playerId, sysSetting);
        }
    }

    /**
     * Types 1 and 2 accept only 0 or 1, and type 3 accepts 1 to 3. An unchanged or out-of-range
     * value, or an unknown type, leaves the record as it is, but the full current setting is sent
     * to the client either way.
     */
    public void setSystemSetting(int type, int value) {
        switch (type) {
            case 1: {
                if (value == sysSetting.getMusic() || ! (value >= 0 && value <= 1))
                    break;
                sysSetting.setMusic(value);
                break;
            }
            case 2: {
                if (value == sysSetting.getMusicEffect() || ! (value >= 0 && value <= 1))
                    break;
                sysSetting.setMusicEffect(value);
                break;
            }
            case 3: {
                if (value == sysSetting.getImageQuality() || ! (value >= 1 && value <= 3))
                    break;
                sysSetting.setImageQuality(value);
                break;
            }
        }
        // 所有配置更新后则一起更新
        PlayerMessageSend.sendPlayerSystemSettig(playerId, sysSetting.getMusic(),
                sysSetting.getMusicEffect(), sysSetting.getImageQuality());
    }

    /**
     * Returns a snapshot of the three current values for the protocol.
     */
    public PPlayer.ProtoSystemSetting createBuilder() {
        PPlayer.ProtoSystemSetting.Builder sbuilder = PPlayer.ProtoSystemSetting.newBuilder();
        sbuilder.setMusic(sysSetting.getMusic());
        sbuilder.setMusicEffect(sysSetting.getMusicEffect());
        sbuilder.setImageQuality(sysSetting.getImageQuality());
        return sbuilder.build();
    }
}
