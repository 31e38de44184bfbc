import EDU.bmrb.validator.Config;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Random;

import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.gjt.sp.jedit.EBComponent;
import org.gjt.sp.jedit.EBMessage;
import org.gjt.sp.jedit.EditBus;
import org.gjt.sp.jedit.View;
import org.gjt.sp.jedit.jEdit;

/**
 * <p>
 * The user interface of the mailpad.
 * The mailpad can be opened as an ordinary editor pad (floating) or
 * docked to the mail window area.
 *
 * <p>
 * The mail view is loaded from the class {@link MailPanel MailPanel}.
 * The {@link ToolBar ToolBar} provides the buttons for the mail editing.
 * The text in the view is edited with the {@link PCPanel PCPanel}.
 *
 * @see ToolBar
 * @see MailPanel
 * @see PCPanel
 * @see MailPadPlugin
 */
public class MailPad
    extends JPanel
    implements EBComponent
{
  
    private static final boolean DEBUG = false;

    public static final String PROPFILE = "mailpad.properties";
    public static final String PROPFILE_VAL = "validator.properties";
    /** key to signature string */
    public static final String KEY_SIG = "Editor.signature";
    /** key to initials string */
    public static final String KEY_INIT = "Editor.initials";
    /** key to template directory */
    public static final String KEY_TEMPLDIR = "Template.dir";
    /** standard name of letter template file */
    public static final String LETTER_TEMPLATE
	= "/share/lib/mailpad/return_letter.tmpl";
    /** standard name of processing_comments template file */
    public static final String PROCESSING_COMMENTS
	= "/share/lib/mailpad/processing_comments.str";
    // replaced strings in letter
    /** replaced label: BMRB accession number */
    private static final String TEMPL_ACCNO = "ENTRY";
    /** replaced label: initials */
    private static final String TEMPL_INITIALS = "INITIALS";
    /** replaced label: signature */
    private static final String TEMPL_SIG = "SIGNATURE";
    /** replaced label: author name */
    private static final String TEMPL_AUTHOR = "AUTHOR";
    /** replaced label: entry title */
    private static final String TEMPL_TITLE = "###";
    /** replaced label: random string (userid generation) */
    private static final String TEMPL_RND = "RANDOM";

    // plugin-specific data
    /** the plugin that created this mail pad */
    private MailPadPlugin fPlugin;
    private View fView;

    /** floating(true) or docked(false) window mode */
    private boolean floating = true;

    /** container panel for rich components */
    private JPanel topPanel = null;
    /** task bar for mail */
    private ToolBar fToolBar = null;
    /** panel for mail view and send info */
    private MailPanel fMailPanel = null;
    /** text view and editor */
    private PCPanel fTextPanel = null;
    /** properties from the config file */
    private Properties fProps = null;
    /** DB accessor */
    private DbModule fDbModule = null;
    /** validator config for database access */
    private Config fConf = null;

    /** accession number */
    private String fAccNo = null;
    /** author name */
    private String fAuthorName = null;
    /** entry title */
    private String fTitle = null;
    /** address list */
    private InternetAddress[] fContacts = null;

    /** current filename for load/save purposes */
    private String fFileName = null;
    /** last template name */
    private String fTemplName = null;
    private String fCommentName = null;

    /** file dialog */
    JFileChooser fChooser = null;

    /**
     * Construct a new mailpad panel for docking into other windows (mail).
     */
    public MailPad()
    {
	initMyComponents();
    }

    /**
     * Constructs a new mailpad window that can float
     * or can be docked into other windows (mail).
     *
     * @param view the jEdit view
     * @param position the position indication ("docked" or "floating")
     */
    public MailPad(View view, String position)
    {
	fView = view;

	// position must not be null; any value except "floating" means docked.
	floating = position.equals("floating");
	initMyComponents();
	
	if (floating)
	    setPreferredSize(new Dimension(500, 200));
    }

    // create or initialize all components and the layout

    private void initMyComponents()
    {
	// read properties file: validator config and editor extras
	fProps = new Properties();
	// PROPFILE is read from the user's home directory. If it cannot be read, the method returns and
	// the panel is left without components or DB data.
	try {
	    FileInputStream in = new FileInputStream(
		System.getProperty("user.home")
		+ File.separatorChar
		+ PROPFILE);
	    fProps.load(in);
	    in.close();
	}
	catch (Exception e) {
	    System.err.println("Cannot read configuration file");
	    System.err.println(e.getLocalizedMessage());
	    e.printStackTrace();
	    return;
	}

	// set up database access
	fConf = new Config();
	// Database settings come from the validator Config, not from mailpad.properties.
	fDbModule = new DbModule(fConf.getProperties());
	readDB();

	// set up the tool bar
	fToolBar = new ToolBar(this);

	// set up the info panel
	fMailPanel = new MailPanel(this);

	setLayout(new BorderLayout());

	// add toolbar and info panel to container panel
	topPanel = new JPanel();
	topPanel.setLayout(new BorderLayout());
	topPanel.add(fToolBar, BorderLayout.NORTH);
	topPanel.add(fMailPanel, BorderLayout.SOUTH);

	// set up the text panel (line numbers, input area)
	fTextPanel = new PCPanel(this);

	// fill main panel with content
	add(topPanel, BorderLayout.NORTH);
	add(fTextPanel, BorderLayout.CENTER);

	// set up the file selector
	fChooser = new JFileChooser();
	fChooser.setBounds(30, 60, 500, 330);

	// initialize letter view
	loadTemplate(LETTER_TEMPLATE);
	// Runs after the template is loaded and fills the comment area of the same text panel.
	loadComments(PROCESSING_COMMENTS);
    }

    /**
     * Reads data from the database (accession number, authors etc.).
     * This method can be called to update this data.
     */
    public void readDB()
    {
	// An exception stops the remaining reads; fields already read keep their new values.
	try {
	    fDbModule.connect();
	    fAccNo = fDbModule.getAccessionNumber();
	    fTitle = fDbModule.getEntryTitle();
	    fContacts = fDbModule.getContactInfo();
	    // Must run before close(), because it queries through the same open connection.
	    readAuthorName();
	    fDbModule.close();
	}
	catch (Exception e) {
	    System.err.println("Cannot read from database");
	    System.err.println(e);
	    e.printStackTrace();
	}
    }

    /**
     * Get one property from the configuration.
     */
    public String getProperty(String key)
    {
	return fProps.getProperty(key);
    }

    /**
     * Get the MailPanel.
     */
    public MailPanel getMailPanel()
    {
	return fMailPanel;
    }

    /**
     * Get the document's filename.
     */
    public String getFilename()
    {
	return fFileName;
    }

    /**
     * Set the document's filename.
     */
    public void setFilename(String filename)
    {
	fFileName = filename;
    }

    // extract editor extras from configuration

    /**
     * Get the signature.
     */
    public String getSignature()
    {
	return fProps.getProperty(KEY_SIG);
    }

    /**
     * Get the initials.
     */
    public String getInitials()
    {
	return fProps.getProperty(KEY_INIT);
    }

    /**
     * Get entry title from DB.
     */
    public String getEntryTitle()
    {
	return fTitle;
    }

    /**
     * Get BMRB accession number.
     */
    public String getBMRBAccNo()
    {
	return fAccNo;
    }

    /**
     * Get author name from DB.
     */
    public String getAuthorName()
    {
	// The "Dr./Drs." name list from readAuthorName takes precedence. Otherwise the first contact's
	// personal name is used, or its address if that name is blank.
	if (fAuthorName != null)
	    return fAuthorName;

	String rc = null;

	if (fContacts != null) {
	    // fContacts is either null or non-empty, so index 0 exists here.
	    rc = fContacts[0].getPersonal();
	    if (rc == null || rc.trim().length() < 1)
		rc = fContacts[0].getAddress();
	}
	return rc;
    }

    /**
     * Get mail addresses from DB.
     */
    public InternetAddress[] getContacts()
    {
	return fContacts;
    }

    // read accession number from the database
    private void readAccNo()
    {
	try {
	    StringBuffer sql = new StringBuffer();
	    sql.append("SELECT v.VAL FROM ENTRYVALS v, ENTRYTAGS t ");
	    sql.append("WHERE t.NAME = '_Entry.ID' AND v.TAGID = t.ID");
	    Statement query = fDbModule.getQuery();
	    ResultSet rs = query.executeQuery(sql.toString());
	    if (rs.next()) {
		fAccNo = rs.getString(1);
		if (rs.wasNull())
		    fAccNo = null;
	    }
	    query.close();
	}
	catch (Exception e) {
	    System.err.println(e.getLocalizedMessage());
	    e.printStackTrace();
	}
    }

    // read entry title from the database
    private void readTitle()
    {
	try {
	    StringBuffer sql = new StringBuffer();
	    sql.append("SELECT v.VAL FROM ENTRYVALS v, ENTRYTAGS t ");
	    sql.append("WHERE t.NAME = '_Entry.Title' AND v.TAGID = t.ID");
	    Statement query = fDbModule.getQuery();
	    ResultSet rs = query.executeQuery(sql.toString());
	    if (rs.next()) {
		fTitle = rs.getString(1);
		if (rs.wasNull())
		    fTitle = null;
	    }
	    query.close();
	}
	catch (Exception e) {
	    System.err.println(e.getLocalizedMessage());
	    e.printStackTrace();
	}
    }

    /**
     * Reads author name from the database.
     * <p>
     * Only the last names are collected, separated by "and" or by commas.
     *
     * @see #fAuthorName
     */
    private void readAuthorName()
    {
	// Builds a salutation from the family names only, e.g. one name gives "Dr. A", two give "Drs.
	// A and B", three give "Drs. A, B, C".
	try {
	    StringBuffer rc = new StringBuffer();

	    int num = 0;
	    int i = 0;
	    Statement query = fDbModule.getQuery();

	    // count authors
	    ResultSet rs =
		query.executeQuery(
			"SELECT COUNT(v.VAL) FROM ENTRYVALS v,ENTRYTAGS t "
			+ "WHERE t.NAME='_Contact_person.Family_name' "
			+ "AND v.TAGID=t.ID");
	    if (rs.next())
		num = rs.getInt(1);
	    // The prefix depends on the row count, so it is written before any name is read.
	    if (num > 1)
		rc.append("Drs. ");
	    else if (num == 1)
		rc.append("Dr. ");

	    // read last name(s)
	    rs = query.executeQuery(
		       "SELECT v.VAL FROM ENTRYVALS v,ENTRYTAGS t"
		       + " WHERE t.NAME = '_Contact_person.Family_name'"
		       + " AND v.TAGID=t.ID ORDER BY v.LINE");
	    while (rs.next()) {
		rc.append(rs.getString(1));

		i++;
		// A separator is written after every name except the last counted one.
		if (num > 1 && i < num) {
		    if (num == 2)
			rc.append(" and ");
		    else
			rc.append(", ");
		}
	    }
	    rs.close();
	    query.close();

	    // With no names found, fAuthorName stays unchanged.
	    if (rc.length() > 0)
		fAuthorName = rc.toString();
	}
	catch (Exception e) {
	    System.err.println(e.getLocalizedMessage());
	    e.printStackTrace();
	}
    }

    // read person mail addresses from the validator database
    private void readAddresses()
    {
	try {
	    StringBuffer sql = new StringBuffer();
	    sql.append("SELECT v.VAL FROM ENTRYVALS v, ENTRYTAGS t ");
	    sql.append("WHERE t.NAME = '_Contact_person.Email_address' ");
	    sql.append("AND v.TAGID = t.ID ");
	    sql.append("ORDER BY v.LINE");

	    List v = new ArrayList();
	    Statement query = fDbModule.getQuery();
	    ResultSet rs = query.executeQuery(sql.toString());
	    while (rs.next()) {
		String tmp = rs.getString(1);
		if (!rs.wasNull()) {
		    v.add(tmp);
		}
	    }
	    query.close();

	    if (v.size() > 0) {
	    }
	}
	catch (Exception e) {
	    System.err.println(e.getLocalizedMessage());
	    e.printStackTrace();
	}
    }

    //
    // utility method
    //

    // generate a random string for userid generation
    private String randomString()
    {
	// Produces 8 lowercase letters.
	Random rng = new Random();
	byte rc[] = new byte[8];
	for (int i=0; i<rc.length; i++) {
	    // nextInt() % 26 lies in -25..25; negating makes it 0..25, e.g. -3 gives 3 and the letter
	    // 'd'.
	    int r = rng.nextInt() % ('z'-'a'+1);
	    if (r < 0) r = -r;
	    rc[i] = (byte)(r + 'a');
	}
	return new String(rc);
    }

    /**
     * Save the contents in the file which filename is set
     * or can be specified by the user.
     * If no filename was selected, this method quits.
     */
    public void saveFile()
    {
	// An unset name opens the save dialog; cancelling it leaves fFileName null and nothing is
	// written.
	if (fFileName == null || fFileName.length() == 0)
	    fFileName = chooseFile(true, true);
	if (fFileName == null || fFileName.length() == 0)
	    return;

	try {
	    DataOutputStream out =
		new DataOutputStream(new FileOutputStream(fFileName));
	    // Written in the default encoding, the one the letter is read back with.
	    out.write(fTextPanel.getText().getBytes());
	    out.close();
	}
	catch (Exception e) {
	    System.err.println(e.getLocalizedMessage());
	    e.printStackTrace();
	}
    }

    /**
     * Save the contents in a file specified by the user.
     * If file selection was aborted, this method quits.
     */
    public void saveFileAs()
    {
	fFileName = chooseFile(true, true);
	if (fFileName == null || fFileName.length() == 0)
	    return;
	saveFile();
    }

    /**
     * File chooser dialog: let the user select a file.
     * The user can be a normal user editing star files in jEdit (in this
     * case <code>userdir</code> should be <code>true</code>)
     * or a system administrator preparing actual templates or
     * standard strings.
     *
     * @param save whether the user saves the file (if <code>false</code>
     * then a file is opened)
     * @param userdir if <code>true</code> the working dir of the star
     * document is the default, otherwise the template directory
     * is taken as a default
     *
     * @return the file name, or <code>null</code> if no file was selected
     *
     * @see #KEY_TEMPLDIR
     */
    private String chooseFile(boolean save, boolean userdir)
    {
	// set the current directory
	StarValidatorPlugin plugin = null;
	if (!userdir) {
	    // KEY_TEMPLDIR must be set in the properties, because new File(null) throws
	    // NullPointerException.
	    fChooser.setCurrentDirectory(new File(fProps.getProperty(KEY_TEMPLDIR)));
	}
	else {
	    try {
		plugin = (StarValidatorPlugin)
			 jEdit.getPlugin("StarValidatorPlugin");
	    }
	    catch (NullPointerException e) {
		plugin = null;
	    }
	    File path = null;
	    // Defaults to the folder of the entry open in the StarValidatorPlugin, otherwise to the
	    // working directory.
	    if (plugin != null && plugin.getEntryFilepath() != null) {
		path = new File(plugin.getEntryFilepath());
		fChooser.setCurrentDirectory(path.getParentFile());
	    }
	    if (path == null) {
		path = new File(System.getProperty("user.dir"));
		fChooser.setCurrentDirectory(path);
	    }
	}

	// choose file
	int rc;
	if (save)
	    rc = fChooser.showSaveDialog(this);
	else
	    rc = fChooser.showOpenDialog(this);

	// get result
	if (rc == JFileChooser.APPROVE_OPTION)
	    return fChooser.getSelectedFile().getAbsolutePath();
	else
	    return null;
    }

    /**
     * Replaces some tags in input line.
     * This method knows some standard constants like the author etc.
     * that can be replaced into template text.
     *
     * @param s input
     *
     * @return passed string with tags replaced.
     */
    private String replaceValues(String s)
    {
	// Only the first occurrence of each label in the line is replaced. Labels whose value is null
	// stay as they are. Because replacements run in sequence, label text inside an inserted value
	// can be replaced by a later step.
	StringBuffer buf = new StringBuffer(s);
	int pos = buf.toString().indexOf(TEMPL_AUTHOR);
	String author = getAuthorName();
	if (pos > -1 && author != null) {
	    buf.replace(pos, pos+TEMPL_AUTHOR.length(), author);
	}
	pos = buf.toString().indexOf(TEMPL_ACCNO);
	if (pos > -1 && fAccNo != null) {
	    buf.replace(pos, pos+TEMPL_ACCNO.length(), fAccNo);
	}
	pos = buf.toString().indexOf(TEMPL_TITLE);
	if (pos > -1 && fTitle != null) {
	    buf.replace(pos, pos+TEMPL_TITLE.length(), fTitle);
	}
	pos = buf.toString().indexOf(TEMPL_INITIALS);
	if (pos > -1) {
	    String tmp = fProps.getProperty(KEY_INIT);
	    if (tmp != null) {
		buf.replace(pos, pos+TEMPL_INITIALS.length(), tmp);
	    }
	}
	pos = buf.toString().indexOf(TEMPL_SIG);
	if (pos > -1) {
	    String tmp = fProps.getProperty(KEY_SIG);
	    if (tmp != null) {
		buf.replace(pos, pos+TEMPL_SIG.length(), tmp);
	    }
	}
	pos = buf.toString().indexOf(TEMPL_RND);
	if (pos > -1) {
	    buf.replace(pos, pos+TEMPL_RND.length(), randomString());
	}

	return buf.toString();
    }

    //
    // implementation of menu buttons
    //

    /**
     * Select a template file and load this template into the editor area.
     */
    public void loadTemplate()
    {
	loadTemplate(chooseFile(false, false));
    }

    /**
     * Load the named template file into the editor area.
     *
     * @param filename the name of the template file
     */
    public void loadTemplate(String filename)
    {
	if (filename == null || filename.length() == 0)
	    return;
	fTemplName = filename;

	// Rereads the database when the values needed for substitution are missing.
	if (fAccNo == null || getAuthorName() == null)
	    readDB();

	BufferedReader in = null;
	String str;

	// clear display area
	fTextPanel.setText("");

	// read template
	try {
	    // open file and read line by line
	    in = new BufferedReader(
		     new InputStreamReader(
			 new FileInputStream(fTemplName)));
	    str = in.readLine();
	    while (str != null) {
		// Each template line goes through label substitution before it is shown.
		fTextPanel.addText(replaceValues(str));
		str = in.readLine();
	    }
	    in.close();
	}
	catch (Exception e) {
	    System.err.println(e.getLocalizedMessage());
	    e.printStackTrace();
	}
    }

    /**
     * Lets the user pick a comments file, starting in the template directory.
     */
    public void loadComments()
    {
	loadComments(chooseFile(false, false));
    }

    /**
     * Replaces the comment area with the lines of the named file, without label substitution.
     */
    public void loadComments(String filename)
    {
	if (filename == null || filename.length() == 0)
	    return;

	fCommentName = filename;

	BufferedReader in = null;
	String str;

	fTextPanel.setComment("");

	try {
	    // open file and read line by line
	    in = new BufferedReader(
		     new InputStreamReader(
			 new FileInputStream(fCommentName)));
	    str = in.readLine();
	    while (str != null) {
		fTextPanel.addComment(str);
		str = in.readLine();
	    }
	    in.close();
	}
	catch (Exception e) {
	    System.err.println(e);
	    e.printStackTrace();
	}
    }

    /**
     * Select a letter file and load this template into the editor area.
     */
    public void loadLetter()
    {
	loadLetter(chooseFile(false, true));
    }

    /**
     * Load the named letter file into the editor area.
     *
     * @param filename the name of the letter file
     */
    public void loadLetter(String filename)
    {
	if (filename == null || filename.length() == 0)
	    return;

	// Unlike loadTemplate, letter lines are shown as stored, with no label substitution. Save
	// writes back to this file.
	fFileName = filename;
	BufferedReader in = null;
	String str;

	// clear display area
	fTextPanel.setText("");

	// read letter
	try {
	    // open file and read line by line
	    in = new BufferedReader(
		     new InputStreamReader(
			 new FileInputStream(fFileName)));
	    str = in.readLine();
	    while (str != null) {
		fTextPanel.addText(str);
		str = in.readLine();
	    }
	    in.close();
	}
	catch (Exception e) {
	    System.err.println(e.getLocalizedMessage());
	    e.printStackTrace();
	}
    }

    public void copyComments()
    {
	fTextPanel.copyComment();
    }

    // build message object
    public MimeMessage makeMessage()
    {
	// session for sending
	Session sess = Session.getDefaultInstance(fProps, null);

	try {
	    // create mail message
	    // addresses
	    MimeMessage msg = new MimeMessage(sess);
	    // from address
	    InternetAddress from = fMailPanel.getFromAddress();
	    // A message needs a sender and at least one TO list; without them null is returned, and
	    // sendMail reports it.
	    if (from == null)
		return null;
	    msg.setFrom(from);
	    // to address
	    InternetAddress[] to = fMailPanel.getRecipientAddresses(true);
	    if (to == null)
		return null;
	    // send to
	    msg.setRecipients(Message.RecipientType.TO, to);
	    // carbon copy
	    InternetAddress[] cc = fMailPanel.getRecipientAddresses(false);
	    if (cc != null)
		msg.setRecipients(Message.RecipientType.CC, cc);
	    // subject
	    msg.setSubject(fMailPanel.getSubject());
	    // date
	    msg.setSentDate(new Date());
	    // single body with letter
	    MimeBodyPart b = new MimeBodyPart();
	    b.setText(fTextPanel.getText(), "utf-8");
	    Multipart mp = new MimeMultipart();
	    mp.addBodyPart(b);
	    msg.setContent(mp);

	    return msg;
	}
	catch (Exception e) {
	    System.err.println(e.getLocalizedMessage());
	    e.printStackTrace();
	    return null;
	}
    }

    /**
     * Send the message.
     * The user is asked for confirmation.
     * If the user wants to save the message instead,
     * a file save dialog is popped up.
     */
    public void sendMail()
    {
	MimeMessage msg = makeMessage();
	if (msg == null) {
	    JOptionPane.showMessageDialog(this, "Cannot create message",
		"Error", JOptionPane.ERROR_MESSAGE);
	    return;
	}
	try {
	    // get confirmation to send
	    Object[] opts = {"Send", "Save to file", "Cancel"};
	    // The option order maps onto the return codes: "Send" is YES_OPTION (0), "Save to file" is
	    // NO_OPTION (1), and "Cancel" is CANCEL_OPTION (2), which is also the default.
	    int rc = JOptionPane.showOptionDialog(this, "Send message?",
		"Confirm", JOptionPane.YES_NO_CANCEL_OPTION,
		JOptionPane.QUESTION_MESSAGE, null, opts, opts[2]);
	    switch (rc) {
		case JOptionPane.CANCEL_OPTION:
		// Closing the dialog without choosing returns CLOSED_OPTION (-1) and is treated like
		// Cancel.
		case JOptionPane.CLOSED_OPTION:
		    return;
		case JOptionPane.YES_OPTION:
		    Transport.send(msg);
		    JOptionPane.showMessageDialog(this, "Message sent",
			"Info", JOptionPane.INFORMATION_MESSAGE);
		    break;
		case JOptionPane.NO_OPTION:
		    String filename = chooseFile(true, true);
		    if (filename == null)
			return;
		    FileOutputStream out = new FileOutputStream(filename);
		    // Saves the complete MIME message, headers included, not just the letter text.
		    msg.writeTo(out);
		    out.close();
		    break;
	    }
	}
	catch (Exception e) {
	    JOptionPane.showMessageDialog(this,
		"Cannot send message: " + e.getLocalizedMessage(),
		"Error", JOptionPane.ERROR_MESSAGE);
	    System.err.println(e.getLocalizedMessage());
	    e.printStackTrace();
	}
    }

    public void renumberComments()
    {
	fTextPanel.renumberComments();
    }

  //*** EBComponent *************************************

  /**
   * Messages from the edit bus are ignored.
   *
   * @param message the delivered message
   */
  public void handleMessage(EBMessage message)
  {
  }

  /**
   * The pad is on the EditBus only while it is part of a displayed component tree.
   */
  public void addNotify()
	{
		super.addNotify();

		EditBus.addToBus(this);
	}

  public void removeNotify()
	{
		super.removeNotify();

		EditBus.removeFromBus(this);
	}
}
