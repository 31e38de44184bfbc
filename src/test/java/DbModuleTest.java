/*
 * Checks DbModule against the in-memory H2 entry that Home loads: which contacts getContactInfo
 * returns and in what order, and how connect fails without a driver. Each test reloads the entry
 * first, so rows deleted here never reach another test.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Properties;

import EDU.bmrb.validator.Config;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules of DbModule that the start and "Read database" rest on. */
class DbModuleTest
{
    @BeforeEach
    void entry() throws Exception
    {
	Home.reset();
    }

    @Test
    void contactsInIdOrderSkippingNoOrBadAddressAndNullForNone() throws Exception
    {
	// Four contacts inserted out of order; the expected result shows the TAGID 3 value sets the
	// order, and rows 21 and 22 drop out for a null and an unparsable address.
	Home.sql("DELETE FROM ENTRYVALS WHERE TAGID > 2",
		 "INSERT INTO ENTRYVALS VALUES (3, '4', 4, 20), (4, 'Dan', 4, 20),"
		 + " (5, 'Fourth', 4, 20), (6, 'dan@example.org', 4, 20),"
		 + " (3, '2', 2, 21), (4, 'No', 2, 21), (5, 'Address', 2, 21), (6, NULL, 2, 21),"
		 + " (3, '3', 3, 22), (4, 'Bad', 3, 22), (5, 'Address', 3, 22), (6, 'not valid@@', 3, 22),"
		 + " (3, '1', 1, 23), (4, 'Ann', 1, 23), (5, 'First', 1, 23), (6, 'ann@example.org', 1, 23)");
	DbModule db = new DbModule(new Config().getProperties());
	db.connect();
	assertEquals("[Ann First <ann@example.org>, Dan Fourth <dan@example.org>]",
		     Arrays.toString(db.getContactInfo()));

	Home.sql("DELETE FROM ENTRYVALS WHERE TAGID > 2");
	// With no contact rows left the result is null, not an empty array.
	assertNull(db.getContactInfo());
	db.close();
    }

    @Test
    void connectWithoutDriverFails()
    {
	Exception e = assertThrows(NullPointerException.class,
				   () -> new DbModule(new Properties()).connect());
	assertEquals("Error in config file: missing DB driver", e.getMessage());
    }
}
