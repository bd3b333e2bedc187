/*
 * Keeps the known repositories in a static in-memory list and persists them as a sequence of
 * java.beans XML-encoded Repository objects in a file under the application's output directory.
 * getRepositories loads that file lazily on its first call and caches the result. addRepository
 * and removeRepository change the cached list and rewrite the whole file. They use the cached
 * field directly, so getRepositories must have run before either of them.
 */
package com.soltevo.dlm.ui.gui.repository;

import com.soltevo.dlm.ui.gui.SMO;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.beans.ExceptionListener;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PushbackInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Class for managing repositories.
 */

public class RepositoryStore {
	
	private static final SMOLogger logger = GlobalContext.getLogger(RepositoryStore.class);
	private static final String GUI_DIR = GlobalContext.getConfigManager().getProperties().getProperty("gui.repositories.relativeDir", "gui");
	/**
	 * With neither configuration key set, the file is gui/repositories.xml beneath the output
	 * directory.
	 */
	private static final String REPOSITORIES_FILENAME = GUI_DIR + "/" + GlobalContext.getConfigManager().getProperties().getProperty("gui.repositories.fileName", "repositories.xml");
	private static List<Repository> repositories;

	private RepositoryStore(){
		// The assertion only fires when assertions are enabled; the private constructor alone
		// already prevents outside instantiation.
		assert false:"Shouldn't be instantiated";
	}
	
	/**
     * Saves the list of <code>Repository</code>s with the following data:
     * Repository name
     * 	 user name 
     *   host
     *   sid info
     *   port
     * 
     * @param repoList
     *            Contains the list of repositories
     */
	public static void saveAllRepositories(List<Repository> repoList) {
		FileOutputStream fs = null;
		XMLEncoder e;

		File f = createRepositoriesFile();
		
		try {
			// A missing file is created together with its parent directories. Any IOException in
			// this setup is logged and returns early, leaving the cached list unchanged.
			if (!f.exists()) {
				File dir = f.getParentFile();
				dir.mkdirs();
				f.createNewFile();
			}
			fs = new FileOutputStream(f);
			e = null;		
		} catch (IOException ex) {
			logger.error("ui.gui.cannotStoreRepos", null, ex);
			return;
		} 

		try {
			e = new XMLEncoder(fs);

			// Encoding problems reach this listener as warnings instead of being thrown, so the
			// remaining repositories are still written.
			e.setExceptionListener(new ExceptionListener() {
				public void exceptionThrown(Exception ex){
					logger.warning("ui.cli.encodeError", null, ex);
				}
			});

			for(Repository repository : repoList) {
				// Each entry is written as a fresh Repository built from name, host, user name,
				// SID and port, with null and false for the remaining constructor arguments. So
				// only those five values come from the stored repository.
				e.writeObject(new Repository(repository.getName(), repository.getHost(), repository.getUserName(), null, repository.getSid(), repository.getPort(), null, false));
			}	
		} catch (Exception ex) {
			logger.error("ui.gui.cannotStoreRepos", null, ex);			
		} finally {
			// e stays null if creating the XMLEncoder threw. Closing the encoder flushes and
			// closes the file stream as well.
			if (e != null) {
				e.close();
			}
		}

		// Even when the write in the second block failed, the cache is replaced by the given list.
		repositories = repoList;
	}


	/**
     * Returns the list of <code>Repository</code>s, reading it from the repositories file
     * on first use. Every <code>Repository</code> holds the following data:
     * Repository name
     * 	 user name 
     *   host
     *   sid
     *   port
     */

	@SuppressWarnings("unchecked")
	public static List<Repository> getRepositories() {
		// The load runs only once; after that the cached list is returned even if the file changes
		// on disk.
		if (repositories == null) {
			File f = createRepositoriesFile();

			repositories = new ArrayList<Repository>();

			// A missing file leaves an empty list cached, which later saves will fill.
			if (!f.exists()) {
				return repositories;
			}

			XMLDecoder d = null;
			Object temp;
			PushbackInputStream fs = null;

			try {
				fs = new PushbackInputStream(new FileInputStream(f));
				// One byte is read to detect a zero-length file and is then pushed back, so the
				// decoder still sees the full content.
				int test = fs.read();
				if (test == -1) {
					fs.close();
					return repositories;  // zero length file.
				} 
				fs.unread(test);
				d = new XMLDecoder(fs);

				temp = d.readObject();

				// Objects are read until null comes back; any decoded object that is not a
				// Repository is skipped.
				while (temp != null) {
					if (temp instanceof Repository) {
						repositories.add((Repository) temp);
					}
					temp = d.readObject();
				}
			} catch (IOException ex) {
				logger.warning("ui.gui.cannotReadRepos", null, ex);
			} catch (ArrayIndexOutOfBoundsException e) {
				// no more objects in the file
			}finally {
				// Closing the decoder also closes its stream. Only when no decoder was created is
				// the pushback stream closed directly.
				if (d != null) {
					d.close();
				} else if (fs != null) {
					try {
						fs.close();
					} catch (IOException ex) {
						// nothing more can be done here
					}
				}
			}
		} 
		return repositories;
	}

	public static void addRepository(Repository repository) {
		// The contains check relies on Repository's equals. A repository already present is
		// neither added again nor triggers a rewrite of the file.
		if (!repositories.contains(repository)) {
			repositories.add(repository);
			saveAllRepositories(repositories);
		}
	}

	public static void removeRepository(Repository repository) {
		if (repositories.contains(repository)) {
			repositories.remove(repository);
			saveAllRepositories(repositories);
		}
	}

	private static File createRepositoriesFile() {
		// The path is resolved against the current output directory on every call, not once at
		// class load.
		return new File(SMO.getSMO().getOutputDir() + "/" + REPOSITORIES_FILENAME);
	}
}
