/*
 * Loads the desktop program's Spring context from gui-context.xml and creates a repository named
 * GUIREPO through SMGUIFacade, in the same way as the wizard's Create. It then opens the new
 * repository with RawRepository and checks that it holds no profiles. Credentials are kept in a
 * file under the temporary folder, and the repository's login is stored in them before the facade
 * is called. The oracle.standin.dir property points at a folder of the test's own; the finally
 * block clears it and closes the context, so later tests in the same JVM see neither.
 */
package com.soltevo.dlm.ui.gui.snapmanager;

import static org.junit.Assert.assertEquals;

import com.soltevo.dlm.api.soap.common.LoginCredentials;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;
import com.soltevo.dlm.auth.CredentialManager;
import com.soltevo.dlm.auth.persistence.RawCredentialsPersister;
import com.soltevo.dlm.common.persistence.LockablePersistentFile;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.schema.RawRepository;
import com.soltevo.dlm.ui.gui.wizards.common.NullResultRenderer;
import com.soltevo.dlm.ui.facade.PasswordlessConnectionInfo;
import com.soltevo.dlm.utilities.MsgKey;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/** The desktop program creates a repository in its own process, with its own Spring context (no display needed). */
public class GuiRepositoryCreateTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void theCreateRepositoryWizardsCallMakesARepositoryOnTheDatabase() throws Exception {
		System.setProperty("oracle.standin.dir", tmp.newFolder("oracle").getPath());
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("classpath:gui-context.xml");
		try {
			// The credential manager persists to the file "credentials" through
			// LockablePersistentFile and RawCredentialsPersister, so no credentials of the machine
			// are read or changed.
			CredentialManager credentials = new CredentialManager(new LockablePersistentFile<>(new File(tmp.getRoot(),
					"credentials"), new RawCredentialsPersister()));
			RepositoryConnectionInfo repository = new RepositoryConnectionInfo();
			repository.setLoginCredentials(new LoginCredentials("pw", "u"));
			repository.setDbName("GUIREPO");
			repository.setHostName("localhost");
			repository.setPort(1521);
			// as RepositorySettings.doExecuteOperation does for the wizard's Create
			credentials.setRepositoryCredential(repository);
			// The facade gets the open context, the renderer from NullResultRenderer and the
			// manager holding user u with password pw.
			new SMGUIFacade(context, NullResultRenderer.getInstance(), credentials)
					.createRepository(new PasswordlessConnectionInfo(repository), false, true);

			// The repository is opened again from the same connection info, so it reaches the
			// database the facade just wrote to.
			RawRepository created = new RawRepository(new RepositoryDescriptor(repository));
			try {
				// A repository that was just created has no profiles; close runs in finally so the
				// connection is released even when the count differs.
				assertEquals(0, created.getRepositoryInfo(MsgKey.UI_FACADE_NOT_RECORDED).getProfiles().size());
			} finally {
				created.close();
			}
		} finally {
			context.close();
			System.clearProperty("oracle.standin.dir");
		}
	}
}
