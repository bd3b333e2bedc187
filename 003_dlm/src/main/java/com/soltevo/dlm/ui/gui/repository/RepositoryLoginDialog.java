/*
 * Shows a modal-style login form for a database repository (user name, password, host, port and
 * database) and, on save, turns the entries into a Repository, authenticates it and adds it to
 * RepositoryStore. The constructors build the grid of fields, and typing into any field marks the
 * dialog as having pending changes. saveSettings runs the whole path in a fixed order: copy the
 * fields, check them, authenticate, store, then hide. Any failure along that path surfaces as a
 * ValidationException with a localized message, and the dialog stays open. Callers read
 * isCancelledOrAborted and getNewRepo after the dialog hides.
 */
package com.soltevo.dlm.ui.gui.repository;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.common.AbstractDisablableDialog;
import com.soltevo.dlm.ui.gui.common.HelpOCButtonPanel;
import com.soltevo.dlm.ui.gui.help.SMOHelpSet;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import netapp.sumo.toolkit.gui.form.ButtonPanel;
import netapp.sumo.toolkit.gui.util.WindowUtil;
import netapp.sumo.toolkit.util.Validate;
import netapp.sumo.toolkit.validate.ValidationException;

public abstract class RepositoryLoginDialog extends AbstractDisablableDialog
{
	private static final SMOLogger        logger        = GlobalContext.getLogger(Repository.class);
	private static final ResourceBundle   resources     = logger.getSmoLocalizedProperties();

	/**
	 * Set to true by onCancel and to false only at the end of a successful saveSettings; read by
	 * the caller once the dialog is hidden.
	 */
	boolean isCancelledOrAborted;
	JTextField        hostField;
	JTextField        userNameField;
	JTextField        portField;
	JTextField        sidField;
	JPasswordField    passwordField;
	/**
	 * Either the repository passed in for editing or the one saveSettings creates; null until one
	 * of those happens.
	 */
	Repository 		  repository;
	/**
	 * Stays null unless the title constructor sets it, in which case getDialogTitle returns it
	 * instead of the resource default.
	 */
	private String    title;

	static final String HOST_LABEL     = resources.getString("ui.gui.repository.authHost");
	static final String USER_LABEL     = resources.getString("ui.gui.repository.authUserName");
	static final String PASSWORD_LABEL = resources.getString("ui.gui.repository.authPassword");
  static final String PORT_LABEL     = resources.getString("ui.gui.repository.authPort");
	static final String SID_LABEL      = resources.getString("ui.gui.repository.authSid");

	static final String DEFAULT_LABEL =
		resources.getString("ui.gui.repository.authDefault");

	public RepositoryLoginDialog(JFrame owner, String title, JComponent repositoryField)
    {
		this(owner, repositoryField);
		this.title = title; // override default
		setTitle(title);
	}

	public RepositoryLoginDialog(JFrame owner, Repository r, JComponent repositoryField)
    {
		this(owner, repositoryField);
		// Fills the fields from r and keeps the password field focused each time the window
		// activates.
		setSelectedRepository(r);
	}

	public RepositoryLoginDialog(JFrame owner, JComponent repositoryField)
    {
		super(owner);
        addWindowListener(this);
		setResizable(false);
		JPanel panel = getTopPanel();

		// In order to put the login prompt in the correct place, we need
		// a GridBagLayout.
		//

		panel.setLayout(new GridBagLayout());
		panel.setOpaque(false);

		// Each row is a right-anchored label followed by a left-anchored field whose REMAINDER
		// gridwidth ends the row, so the five rows line up as two columns in the order user,
		// password, host, port, database.
		JLabel userLabel = new JLabel(USER_LABEL);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(0, 0, 6, 0);
		panel.add(userLabel, gbc);

		userNameField = new JTextField();
		userNameField.setPreferredSize(DEFAULT_BOX_DIMENSION);
		gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 6, 6, 0); // 6-pixel padding to the left of the field
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.WEST;
		panel.add(userNameField, gbc);

		JLabel passwordLabel = new JLabel(PASSWORD_LABEL);
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(0, 0, 6, 0);
		panel.add(passwordLabel, gbc);

		passwordField = new JPasswordField();
		passwordField.setPreferredSize(DEFAULT_BOX_DIMENSION);
		gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 6, 6, 0); // 6-pixel padding to the left of the field
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.WEST;
		panel.add(passwordField, gbc);

		JLabel hostLabel = new JLabel(HOST_LABEL);
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(0, 0, 6, 0);
		panel.add(hostLabel, gbc);

		hostField = new JTextField();
		hostField.setPreferredSize(DEFAULT_BOX_DIMENSION);
		gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 6, 6, 0); // 6-pixel padding to the left of the field
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.WEST;
		panel.add(hostField, gbc);

		JLabel portLabel = new JLabel(PORT_LABEL);
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(0, 0, 6, 0);
		panel.add(portLabel, gbc);

		portField = new JTextField();
		portField.setPreferredSize(PORT_LENGTH);
		gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 6, 6, 0); // 6-pixel padding to the left of the field
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.WEST;
		panel.add(portField, gbc);

		JLabel sidLabel = new JLabel("Repository Database:");
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(0, 0, 6, 0);
		panel.add(sidLabel, gbc);

		sidField = new JTextField();
		sidField.setPreferredSize(SID_LENGTH);
		gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 6, 6, 0); // 6-pixel padding to the left of the field
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.WEST;
		panel.add(sidField, gbc);

		// The dialog starts out flagged as having pending changes before any typing happens.
		setHasPendingChanges(true);
        
		// Listeners are attached only after every field exists; registerInputListeners
		// dereferences all five fields.
		registerInputListeners();
        
		pack();
        // With a background image, the packed size is replaced by the image's size plus 10 pixels
        // of height.
        if(!isBlankImage()){
            setSize(BACKGROUND_IMAGE.getWidth(null),  BACKGROUND_IMAGE.getHeight(null) + 10);
        }
        
		WindowUtil.centerWindow(this, WindowUtil.getParentFrame(this));
	}

    protected ButtonPanel getButtonPanel()
    {
		return new HelpOCButtonPanel(this) // override getHelpTopicID()
        {
			@Override
			protected String getHelpTopicID()
            {
				// Uses the runtime class, so each subclass resolves its own help topic.
				return SMOHelpSet.getHelpTopicIDString(RepositoryLoginDialog.this.getClass());
			}
		};
	}

	// Registers input listeners with input fields so that a change to any
	// one of them marks the dialog as having pending changes.

	private void registerInputListeners()
    {
		DocumentListener inputListener = new InputListener();

		hostField.getDocument().addDocumentListener(inputListener);
		userNameField.getDocument().addDocumentListener(inputListener);
		portField.getDocument().addDocumentListener(inputListener);
		sidField.getDocument().addDocumentListener(inputListener);
		passwordField.getDocument().addDocumentListener(inputListener);
	}

	protected String getDialogTitle()
    {
		if(title == null)
        {
			title = resources.getString("ui.gui.repository.authTitle");
		}

		return title;
	}

	private void loadRepository(Repository repos)
    {
		userNameField.setText(repos.getUserName());
		hostField.  setText(repos.getHost());
		portField. setText(repos.getPort());
		sidField.setText(repos.getSid());
		// The stored password is never copied into the form; the user always has to type it again.
		passwordField.setText(null);
	}

	public void saveSettings() throws ValidationException
    {
		if (repository == null)
        {
			// Only a brand-new dialog creates a Repository here; an edited repository is updated
			// in place.
			repository = new Repository();
		}

		// Pull password out before trying anything else:
		String password = new String(passwordField.getPassword());
		String userName = userNameField.getText();
		String hostName = hostField.getText();
		String dbName = sidField.getText();
		String port = portField.getText();

		// All fields are copied into the repository before any check runs, so a failed check still
		// leaves the repository object holding the typed values.
		repository.setName(Repository.generateShortRepositoryName(userName, hostName, dbName));
		repository.setHost(hostName);
		repository.setUserName(userName);
		repository.setPassword(password);
		repository.setSid(dbName);
		repository.setPort(port);

		checkRequiredFields(repository);

		// The port is rejected with the portNumbers message whenever Validate.isInvalidCharInName,
		// given the ten digits, returns false.
		if (!Validate.isInvalidCharInName(portField.getText(), 
                new char[]
                { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0' }))
        {
			throw new ValidationException(resources.getString("ui.gui.repository.portNumbers"));
		}

		// Only after authentication succeeds is the repository stored and the dialog hidden; any
		// earlier exception leaves it visible with the cancel flag untouched.
		authenticateRepository(repository);

		RepositoryStore.addRepository(repository);
		setIsCancelledOrAborted(false);
		setVisible(false);
	}
 
	protected void authenticateRepository(Repository r) throws ValidationException
    {
		try
        {
			// On a repository version mismatch the version is still read,
			// so the repository counts as authenticated.
			Integer repoVersion = null;

			try
            {
				// Opens the repository through the shared cache manager using the sid, user,
				// password, host and port just copied from the form.
				ReadOnlyRepositoryCacheManager.getInstance().openRepository(r.getSid(), r.getUserName(),
								r.getPassword(), r.getHost(), r.getPort());
			}
            catch(RepositoryException e)
            {
				// Only message code SMO-09024 gets a second attempt; if the version can then be
				// read, the exception is swallowed and login proceeds.
				if (e.getMessage().indexOf("SMO-09024") != -1)
                {
					// just excepted because of version mismatch, really
					repoVersion = ReadOnlyRepositoryCacheManager.getInstance().getRepositoryVerion(
									r.getSid(), r.getUserName(), r.getPassword(), r.getHost(), r.getPort());
				}

				if (repoVersion == null)
                {
					// not a version mismatch, then throw exception up stack
					throw e;
				}
			}

			// Marks the repository authenticated and reads its version while holding r's lock.
			synchronized(r)
            {
				r.setAuthenticated(true);
				r.getVersion();
			}
		}
        catch(Throwable e)
        {
			// clear the password so it has to be typed again
			passwordField.setText(null);

			// ensures not logged into the repository
			r.setPassword(null);
			logger.warning("ui.gui.authFailedLog", null, e);
			// Throws a specific mismatch or not-running message when the code is recognized;
			// otherwise it returns and the generic message below is built.
			handleThrowable(e);
			// For example, a root cause of "Error: bad login" yields "authFailedMessage\nRoot
			// cause: bad login".
			String throwableMessage = getRootCauseLocalizedMessage(e);

			if(throwableMessage.length() == 0)
            {
				throwableMessage = resources.getString("ui.gui.repository.authFailedMessage");
			}
            else
            {
				throwableMessage = resources.getString("ui.gui.repository.authFailedMessage") + "\nRoot cause: " + throwableMessage;
			}

			throw new ValidationException(throwableMessage);
		}
	}

	/**
	 * Walks getCause to the deepest throwable and keeps the text after its first colon, trimmed.
	 * For example, "this is a test: asdfasdf" gives "asdfasdf". A colon at index 0 leaves the
	 * message whole, and a null message throws inside the try and yields "".
	 */
	private String getRootCauseLocalizedMessage(Throwable throwable)
    {
		String throwableMessage = "";

		try
        {
			while(throwable.getCause() != null)
            {
				throwable = throwable.getCause();
			}

			throwableMessage = throwable.getLocalizedMessage();

			// parse out error string so that only the message is used
			int ndx = throwableMessage.indexOf(':');

			if(ndx > 0)
            {
				throwableMessage = throwableMessage.substring(ndx + 1).trim();
			}
		}
        catch(Exception e)
        {
			throwableMessage = "";
		}

		return throwableMessage;
	}

	private void checkRequiredFields(Repository r) throws ValidationException
    {
		// Reads the form fields directly; any empty field, or an empty password, fails with the
		// single allRequired message.
		if (Utils.isEmpty(hostField.getText()) || Utils.isEmpty(userNameField.getText())
						|| Utils.isEmpty(portField.getText()) || Utils.isEmpty(sidField.getText())
						|| passwordField.getPassword() == null
						|| passwordField.getPassword().length == 0)
        {
			throw new ValidationException(resources.getString("ui.gui.repository.allRequired"));
		}
	}

	private void setSelectedRepository(Repository r)
    {
		repository = r;
		loadRepository(r);
		// force the password field to always have focus, even after a close-open
		addWindowListener(new WindowAdapter()
        {
			@Override
			public void windowActivated(WindowEvent e)
            {
				// Runs on every activation, so focus returns to the password field even after the
				// dialog is hidden and shown again.
				passwordField.requestFocusInWindow();
			}
		});
	}

	public void onCancel()
    {
		setIsCancelledOrAborted(true);
		setVisible(false);
	}

	@Override
	protected void setEnabledAll(boolean enabled)
    {
		hostField.setEnabled(enabled);
		userNameField.setEnabled(enabled);
		portField.setEnabled(enabled);
		sidField.setEnabled(enabled);
		passwordField.setEnabled(enabled);
	}

	String getUsername()
    {
		return userNameField.getText();
	}

	void setUsername(String userName)
    {
		userNameField.setText(userName);
	}

	String getPassword()
    {
		return new String(passwordField.getPassword());
	}

	void setPassword(String password)
    {
		passwordField.setText(password);
	}

	void setIsCancelledOrAborted(boolean isCancelledOrAborted)
    {
		this.isCancelledOrAborted = isCancelledOrAborted;
	}

	public boolean isCancelledOrAborted()
    {
		return isCancelledOrAborted;
	}

	public static void main(String[] args)
    {
		// Exercises the same colon-stripping as getRootCauseLocalizedMessage and prints "8
		// asdfasdf".
		Throwable e = new Throwable("this is a test: asdfasdf");
		String throwableMessage = e.getLocalizedMessage();

		// parse out error string so that only the message is used
		int ndx = throwableMessage.indexOf(':');

		if(ndx > 0)
        {
			throwableMessage = throwableMessage.substring(ndx + 1).trim();
		}

		System.out.println(throwableMessage.length() + " " + throwableMessage);
	}

	/**
	 * Returns the repository last edited or created here, even if the dialog was cancelled; it is
	 * null if neither constructor nor saveSettings set one.
	 */
	public Repository getNewRepo()
    {
		return repository;
	}

	class InputListener implements DocumentListener
    {
		private void documentChanged()
        {
			setHasPendingChanges(true);
		}

		/**
		 * Attribute-only changes are ignored; only inserted or removed text counts as a change.
		 */
		public void changedUpdate(DocumentEvent e)
        {
		}

		public void insertUpdate(DocumentEvent e)
        {
			documentChanged();
		}

		public void removeUpdate(DocumentEvent e)
        {
			documentChanged();
		}
	}

	protected void handleThrowable(Throwable e) throws ValidationException
	{
		// Matches on message codes: SMO-09024 and SMO-09025 map to repoMismatch, and SMO-09032
		// maps to repoNotRunning. Each is formatted with the localized message; any other
		// throwable passes through without an exception.
		if (e != null && e.getMessage() != null)
        {
			if (e.getMessage().indexOf("SMO-09024") != -1 ||
                e.getMessage().indexOf("SMO-09025") != -1)
            {
				throw new ValidationException(MessageFormat.format(resources
                            .getString("ui.gui.repository.repoMismatch"), e
                            .getLocalizedMessage()));
			}
			else if (e.getMessage().indexOf("SMO-09032") != -1)
            {
				throw new ValidationException(MessageFormat.format(resources
                            .getString("ui.gui.repository.repoNotRunning"), e
                            .getLocalizedMessage()));
			}
		}
	}
}
