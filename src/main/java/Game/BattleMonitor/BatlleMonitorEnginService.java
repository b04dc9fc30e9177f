/*
 * Engine service subclass for the battle monitor that adds only a class logger to EnginService.
 */
package Game.BattleMonitor;

import Game.ServerCore.framework.engine.EnginService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BatlleMonitorEnginService extends EnginService{

    private static final Logger logger = LoggerFactory.getLogger(BatlleMonitorEnginService.class);


}
