/*
 * Stand-in for the validator's configuration (the validator is another program, not part of this
 * project). It reads validator.properties from the user's home directory; an unreadable file gives
 * empty properties.
 */
package EDU.bmrb.validator;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class Config
{
    private Properties fProps = new Properties();

    public Config()
    {
	try {
	    FileInputStream in = new FileInputStream(
		System.getProperty("user.home")
		+ File.separatorChar
		+ "validator.properties");
	    fProps.load(in);
	    in.close();
	}
	catch (Exception e) {
	    System.err.println(e);
	}
    }

    public Properties getProperties()
    {
	return fProps;
    }
}
