package com.soltevo.dlm.ui.gui;

import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.common.ReadOnlyRepository;
import com.soltevo.dlm.repository.schema.RawRepository;
import com.soltevo.dlm.ui.gui.common.GUIRepositoryManager;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.utilities.GlobalContext;

import java.sql.SQLException;

import org.springframework.util.Assert;

/**
 * Manage a cache of the {@link ReadOnlyRepository} used to browse backups.
 */
public final class ReadOnlyRepositoryCacheManager 
{
  private static ReadOnlyRepositoryCacheManager instance = new ReadOnlyRepositoryCacheManager();
  
  /** The open repository */
  private ReadOnlyRepository cachedRepository;
  
  /** Used synchronized block over any operation needing synchronization */
  private Object cacheLock = new Object();

  private ReadOnlyRepositoryCacheManager() {
}

  /**
   * Returns instance of {@link ReadOnlyRepositoryCacheManager}.
   * 
   * @return Singleton implementation of {@link ReadOnlyRepositoryCacheManager}.
   */
  public static synchronized ReadOnlyRepositoryCacheManager getInstance() {
    if (instance == null) {
      instance = new ReadOnlyRepositoryCacheManager();
    }
    
    return instance;
  }
  
    /**
     * Just authenticate with the given repository. This will throw exception if authentication
     * fails; otherwise no output nor returns.
     *
     * @param descriptor
     */
	public void authenticateRepository(RepositoryDescriptor descriptor) throws SQLException {
		descriptor.createRawJdbcConnection().close();
	}
	
    /**
     * Fetch this repository version.
     *
     * @param descriptor
     */
	public  Integer getRepositoryVerion(RepositoryDescriptor descriptor) {
		RawRepository rawRepository = new RawRepository(descriptor);
		try {
			Integer repoVersion = rawRepository.loadExistingRepositoryVersion();
			return repoVersion;
		}
		finally {
			rawRepository.close();
		}
	}

  /** 
   * Open (or use the cache) a read only repository for this profile.
   * 
   * @return The repository
   */
  public ReadOnlyRepository openRepository(Profile guiProf) {
    return openRepository(new RepositoryDescriptor(guiProf.getReposName(), guiProf.getReposUser(),
        guiProf.getReposPass(), guiProf.getReposHost(),
        guiProf.getReposPort()));
  }
  
  /**
   * Open (or use the cache) a read only repository for the given descriptor.
   * 
   * @param desc
   *          RepositoryDescriptor of the {@link Repository} to be opened; must not be null.
   * @return The repository
   */
  public ReadOnlyRepository openRepository(RepositoryDescriptor desc) {
    Assert.notNull(desc, "Cannot open reposiotory with null RepositoryDescriptor in ReadOnlyRepositoryCacheManager.");

    synchronized (cacheLock) {
      if (cachedRepository == null || cachedRepository.isClosed() || !desc.equals(cachedRepository.getRepositoryDescriptor())) {
        cachedRepository = GlobalContext.openReadOnlyRepository(desc);
      }
      SnapManager.updateOpenRepository(cachedRepository.getRepositoryDescriptor());
      return cachedRepository;
      }
  }
  
  /**
   * @return Read only version of currently open repository.
   */
  public ReadOnlyRepository getRepository() {
    return cachedRepository;
  }
  
  /**
   * Close a repository if is currently open (or the cache). This method
   * will have no effect if the repository being closed does not currently
   * match the repository in the cache. Synchronized internally here.
   * 
   * @param repository
   * @return true if the cached repository was closed
   */
  public boolean closeRepository(Repository repository) {
    boolean closed = false;
    
    synchronized (cacheLock) {
      if (cachedRepository != null && !cachedRepository.isClosed()
          && (repository.getRepositoryDescriptorNoSync() != null)
          && repository.getRepositoryDescriptorNoSync().equals(cachedRepository.getRepositoryDescriptor())) {
        closed = true;
        
        GlobalContext.closeRepository();
        cachedRepository = null;
        SnapManager.updateOpenRepository(null);
      }
    }
    
    return closed;
  }
  
  /**
   * Force close repository if open
   */
  public void closeRepository() {
    synchronized (cacheLock) {
      GlobalContext.closeRepository();
      cachedRepository = null;
      SnapManager.updateOpenRepository(null);
    }
  }

  /**
   * @param desc
   * @return manager of the repository opened for the descriptor
   */
  public GUIRepositoryManager getRepositoryManager(RepositoryDescriptor desc) {
    return new GUIRepositoryManager(openRepository(desc).getRepositoryManager());
  }
  
  /**
   * @return manager of the currently open repository, or null if none is open
   */
  public GUIRepositoryManager getRepositoryManager() {
      ReadOnlyRepository repository = this.getRepository();
    return (repository == null) ? null : new GUIRepositoryManager(repository.getRepositoryManager());
  }
}
