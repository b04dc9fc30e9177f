/*
 * Registers a single Reload management bean with the JVM's platform MBean server when the module
 * starts. exit does nothing, and reload reports that it is unsupported.
 */
package Game.ServerCore.logic.module;

import Game.ServerCore.framework.cfg.ModuleInterface;
import Game.ServerCore.framework.cfg.ReloadResult;
import Game.ServerCore.logic.mbean.Reload;

import java.lang.management.ManagementFactory;

import javax.management.InstanceAlreadyExistsException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MBeanModule implements ModuleInterface {

	private MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
	public static final Logger logger = LoggerFactory.getLogger(MBeanModule.class);

	@Override
	public void init() throws Exception {
		Reload reload = new Reload();
		// Registering the same object name again throws InstanceAlreadyExistsException, so init
		// can succeed only once per JVM.
		this.registerMbean(reload, "IWEB:type=Reload");
		logger.info("RegisterMBean : IWEB:type=Reload");

	}

	private void registerMbean(Object obj, String name)
			throws NotCompliantMBeanException,
			MBeanRegistrationException,
			InstanceAlreadyExistsException, MalformedObjectNameException {
		mbs.registerMBean(obj, new ObjectName(name));
	}

	@Override
	public void exit() {

	}

    @Override
    public ReloadResult reload() throws Exception {
        // Reports the refusal as a failed result instead of throwing.
        return new ReloadResult(false, "module"+getClass().getName()+"not support reload");
    }
}
