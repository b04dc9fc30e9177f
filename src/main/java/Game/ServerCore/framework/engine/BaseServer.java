/*
 * Base for server processes that loads the shared server configs, picks this server's entry by id
 * and can start the in-memory Mdb store. init must run first, because startMdb builds its file
 * path from serverCfg. When Mdb is started, its stop is registered with App as an after-stop
 * action, so the two stay paired. The service field is not set here; subclasses must assign it
 * before getService or getThreadService is called.
 */
package Game.ServerCore.framework.engine;

import Game.ServerCore.framework.app.App;
import Game.ServerCore.framework.server.cfg.ServerCfg;
import Game.ServerCore.framework.server.cfg.ServerConfigs;
import Game.ServerCore.framework.thread.BaseDisruptorExecutor;

import java.io.File;

import warrior.mdb.Mdb;
import warrior.mdb.util.XMLUtils;

public abstract class BaseServer {
    
	protected ServerConfigs serverConfigs;
	protected int serverId;
	protected ServerCfg serverCfg; 
	protected EnginService service;
    protected void init(int serverId)throws Exception{
    	serverConfigs=App.getAllServerConfigs();
    	this.serverId=serverId;
    	serverCfg = serverConfigs.getServer(serverId);
    	if(supportMdb()){
    		startMdb();
        	App.addAfterStopActions(new Runnable() {
        		@Override
    			public void run() {
    				Mdb.getInstance().stop();
    			}
        	});
    	}
    }
    /**
     * Defaults to false, so init skips Mdb unless a subclass overrides this to return true.
     */
    public boolean supportMdb(){ return false;}
    
    
    private void startMdb()throws Exception{
    	warrior.mdb.xmlgen.Mdb meta = warrior.mdb.xmlgen.Mdb.getInstance();
       	
    	// The file name comes from the server type; for example, type "lobby" gives
    	// "/mdb/lobby-mdb.xml" resolved through App.configUrl.
    	File f=new File(App.configUrl("/mdb/"+serverCfg.getType()+"-mdb.xml"));
    	meta.initialize(XMLUtils.getRootElement(f));
    	
    	// The runtime Mdb is started only after the metadata has been initialized from the XML
    	// root element.
    	Mdb.getInstance().start(meta);
    }
	

    public EnginService getService() {
        return service;
    }
    
    /**
     * The generic return is unchecked, so the caller's expected type must match the executor that
     * the service actually holds.
     */
    public <T extends BaseDisruptorExecutor> T getThreadService() {
        return getService().getThreadService();
    }

}
