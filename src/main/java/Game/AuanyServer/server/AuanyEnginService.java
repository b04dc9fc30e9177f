/*
 * Engine service type for this server; it adds nothing to EnginService.
 */
package Game.AuanyServer.server;

import Game.ServerCore.framework.engine.EnginService;

public class AuanyEnginService extends EnginService{

}
