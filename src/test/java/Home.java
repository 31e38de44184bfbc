import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * A home directory for the tests: the sample mailpad.properties, and a validator.properties that
 * names an H2 database in memory holding the example entry of stubs/validator.sql.
 */
class Home
{
    static final String URL = "jdbc:h2:mem:entry;DB_CLOSE_DELAY=-1";
    static final Path DIR;
    static final Connection DB;

    static {
	try {
	    DIR = Files.createTempDirectory("home");
	    System.setProperty("user.home", DIR.toString());
	    Files.writeString(DIR.resolve("validator.properties"),
		"DB.Driver=org.h2.Driver\nDB.Url=" + URL + "\nDB.User=sa\nDB.Password=\n");
	    DB = DriverManager.getConnection(URL, "sa", "");
	}
	catch (Exception e) {
	    throw new ExceptionInInitializerError(e);
	}
    }

    /** Writes the sample mailpad.properties to the home, followed by the given lines. */
    static void settings(String extra) throws Exception
    {
	Files.writeString(DIR.resolve(MailPad.PROPFILE),
	    Files.readString(Paths.get(MailPad.PROPFILE)) + extra);
    }

    /** Loads the example entry anew. */
    static void reset() throws Exception
    {
	sql("DROP ALL OBJECTS", "RUNSCRIPT FROM 'stubs/validator.sql'");
    }

    static void sql(String... statements) throws Exception
    {
	try (Statement s = DB.createStatement()) {
	    for (String sql : statements)
		s.execute(sql);
	}
    }

    static File file(String text) throws Exception
    {
	Path p = Files.createTempFile(DIR, "file", ".txt");
	Files.writeString(p, text);
	return p.toFile();
    }

    /** The components of one type below c, depth first. */
    static <T> List<T> parts(Container c, Class<T> type)
    {
	List<T> rc = new ArrayList<>();
	for (Component child : c.getComponents()) {
	    if (type.isInstance(child))
		rc.add(type.cast(child));
	    if (child instanceof Container)
		rc.addAll(parts((Container) child, type));
	}
	return rc;
    }
}
