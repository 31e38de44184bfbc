import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

/**
 * Class for database access.
 * This class handles the database connection and submits statements
 * to the database that are related to the entry (table ENTRY...).
 *
 */
public class DbModule
{
    public static final String PROPKEY_DBDRIVER = "DB.Driver";
    public static final String PROPKEY_DBURL = "DB.Url";
    public static final String PROPKEY_DBUSER = "DB.User";
    public static final String PROPKEY_DBPASSWD = "DB.Password";

    private Properties fProps = null;      // config file
    private Connection fConn = null;       // database connection

    public DbModule(Properties props)
    {
	fProps = props;
    }

    /**
     * Connect to database with data from the properties.
     *
     * @exception SQLException if access to database failed
     * @exception ClassNotFoundException if driver is missing
     */
    public void connect()
	throws SQLException,ClassNotFoundException
    {
	// Calling connect() again while the connection is open keeps the existing connection.
	if (fConn != null && !fConn.isClosed())
	    return;

	// A missing driver or URL is reported as NullPointerException, not SQLException.
	String drv = fProps.getProperty(PROPKEY_DBDRIVER);
	if (drv == null)
	    throw new NullPointerException(
		"Error in config file: missing DB driver");
	String url = fProps.getProperty(PROPKEY_DBURL);
	if (url == null)
	    throw new NullPointerException(
		"Error in config file: missing DB URL");

	// Loading the driver class lets it register with DriverManager before the URL is resolved.
	Class.forName(drv);
	// User and password may be null when absent from the properties; they are passed on unchanged.
	fConn =
	    DriverManager.getConnection(url,
					fProps.getProperty(PROPKEY_DBUSER),
					fProps.getProperty(PROPKEY_DBPASSWD));
    }

    /**
     * Closes the connection.
     * Same as {@link #disconnect()}.
     *
     * @exception SQLException if close failed
     *
     * @see #disconnect()
     */
    public void close()
	throws SQLException
    {
	if (fConn != null) {
	    if (!fConn.isClosed())
		fConn.close();
	    // Clearing the field lets a later connect() open a new connection.
	    fConn = null;
	}
    }

    /**
     * Closes the connection.
     * Same as {@link #close()}.
     *
     * @exception SQLException if close failed
     *
     * @see #close()
     */
    public void disconnect()
	throws SQLException
    {
	close();
    }

    /**
     * Get database connection (connectivity to executeUpdate).
     */
    public Connection getConnection()
    {
	return fConn;
    }

    /**
     * Create a statement (connectivity to executeUpdate).
     */
    public Statement getStatement()
	throws SQLException
    {
	// Requires connect() first; with no connection fConn is null.
	return fConn.createStatement();
    }

    /**
     * Create a query (connectivity to executeQuery).
     */
    public Statement getQuery()
	throws SQLException
    {
	return fConn.createStatement(ResultSet.TYPE_FORWARD_ONLY,
				     ResultSet.CONCUR_READ_ONLY);
    }

    /**
     * Get BMRB accession number.
     *
     * @return entry ID, or <code>null</code> if not available
     * @exception SQLException if query failed
     */
    public String getAccessionNumber()
	throws SQLException
    {
	String rc = null;
	
	Statement query = getQuery();
	ResultSet rs =
	    query.executeQuery(
	    "SELECT v.VAL FROM ENTRYVALS v,ENTRYTAGS t WHERE t.NAME='_Entry.ID'"
	    + " AND v.TAGID = t.ID");
	// Only the first matching row is used; with no row the result stays null.
	if (rs.next()) {
	    rc = rs.getString(1);
	    if (rs.wasNull())
		rc = null;
	}
	rs.close();
	query.close();

	return rc;
    }

    /**
     * Get entry title from DB.
     *
     * @return title, or <code>null</code> if not available
     * @exception SQLException if query failed
     */
    public String getEntryTitle()
	throws SQLException
    {
	String rc = null;

	Statement query = getQuery();
	ResultSet rs =
	    query.executeQuery(
	    "SELECT v.VAL FROM ENTRYVALS v,ENTRYTAGS t WHERE t.NAME = '_Entry.Title'"
	    + " AND v.TAGID = t.ID");
	if (rs.next()) {
	    rc = rs.getString(1);
	    if (rs.wasNull())
		rc = null;
	}
	rs.close();
	query.close();

	return rc;
    }

    /**
     * Get addresses from database.
     *
     * @return list of addresses, or <code>null</code> if none found
     * @exception SQLException if query failed
     */
    public InternetAddress[] getContactInfo()
	throws SQLException
    {
	// Holds InternetAddress objects; buf is reused for each contact's personal name.
	List l = new ArrayList();
	StringBuffer buf = new StringBuffer();

	Statement query = getQuery();
	// Joining on LOOPROW keeps the ID, names and address of one contact row together. A row
	// lacking any of the four tags drops out of the inner join. Rows are sorted by the ID value as
	// stored.
	ResultSet rs =
	    query.executeQuery(
	"SELECT v1.VAL,v2.VAL,v3.VAL,v4.VAL"
		   + " FROM ENTRYVALS v1,ENTRYTAGS t1,"
		   + "ENTRYVALS v2,ENTRYTAGS t2,"
		   + "ENTRYVALS v3,ENTRYTAGS t3,"
		   + "ENTRYVALS v4,ENTRYTAGS t4"
		   + " WHERE t1.NAME='_Contact_person.ID'"
		   + " AND t2.NAME='_Contact_person.Given_name'"
		   + " AND t3.NAME='_Contact_person.Family_name'"
		   + " AND t4.NAME='_Contact_person.Email_address'"
		   + " AND v1.TAGID=t1.ID AND v2.TAGID=t2.ID"
		   + " AND v3.TAGID=t3.ID AND v4.TAGID=t4.ID"
		   + " AND v2.LOOPROW=v1.LOOPROW"
		   + " AND v3.LOOPROW=v1.LOOPROW"
		   + " AND v4.LOOPROW=v1.LOOPROW"
		   + " ORDER BY v1.VAL");
	while (rs.next()) {
	    InternetAddress a;

	    // get the address
	    rs.getString(4);
	    // A null address skips the whole contact, and so does an address that InternetAddress
	    // rejects.
	    if (!rs.wasNull()) {
		try {
		    a = new InternetAddress(rs.getString(4));
		}
		catch (AddressException e) {
		    System.err.println("Invalid address: "
				       +rs.getString(4));
		    System.err.println(e);
		    e.printStackTrace();
		    continue;
		}
		buf.setLength(0);
	    }
	    else
		continue;

	    // get the given name
	    buf.append(rs.getString(2));
	    // append(null) adds the text "null", so a null given name is cleared again here.
	    if (rs.wasNull())
		buf.setLength(0);

	    // get the family name
	    rs.getString(3);
	    if (!rs.wasNull()) {
		buf.append(' ');
		buf.append(rs.getString(3));
	    }

	    // The personal name is set only when a given or family name exists; otherwise the bare
	    // address is kept.
	    if (buf.length() > 0) {
		try {
		    a.setPersonal(buf.toString());
		}
		catch (java.io.UnsupportedEncodingException e) {
		    System.err.println("Invalid encoding: "
				       +buf.toString());
		    System.err.println(e);
		    e.printStackTrace();
		}
	    }
	    l.add(a);
	}
	rs.close();
	query.close();

	// No contacts give null rather than an empty array, so callers may assume a non-null result
	// has at least one element.
	if (l.size() < 1)
	    return null;
	else {
	    InternetAddress[] rc = new InternetAddress[l.size()];
	    for (int i=0; i<l.size(); i++) {
		rc[i] = (InternetAddress)l.get(i);
	    }
	    l.clear();
	    return rc;
	}
    }

}
