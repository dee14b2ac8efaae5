import java.net.URL;

import org.apache.avalon.framework.configuration.Configurable;
import org.apache.avalon.framework.configuration.DefaultConfigurationBuilder;
import org.apache.avalon.phoenix.components.deployer.installer.DefaultInstaller;

/**
 * Does Phoenix's part: creates the named installer, configures it from the given file and installs
 * one application. Arguments: installer class, configuration file, application name, source URL.
 */
public class InstallExample {
	public static void main(String[] args) throws Exception {
		DefaultInstaller installer = (DefaultInstaller) Class.forName(args[0]).newInstance();
		if (installer instanceof Configurable)
			((Configurable) installer).configure(new DefaultConfigurationBuilder().buildFromFile(args[1]));
		System.out.println("Installed in " + installer.install(args[2], new URL(args[3])).getDirectory());
	}
}
