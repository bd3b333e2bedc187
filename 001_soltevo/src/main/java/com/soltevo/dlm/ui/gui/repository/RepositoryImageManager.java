/*
 * Picks repository icons through one eagerly created singleton, mapping the repository's
 * authentication and load state to an ImageManager icon key.
 */
package com.soltevo.dlm.ui.gui.repository;

import com.soltevo.dlm.ui.gui.common.ImageManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;

import javax.swing.ImageIcon;

public class RepositoryImageManager extends ImageManager {

	private static RepositoryImageManager instance = new RepositoryImageManager();
	
	private RepositoryImageManager() {
    }
	 
	public static synchronized RepositoryImageManager getInstance() {
        return instance;
    }
	
	public ImageIcon getSmallIcon(Repository repository){
		String key = null;
		// A repository gets the REPOSITORY icon only when authentication is TRUE and it is loaded.
		// FALSE, null and not-loaded all select DISABLED_REPOSITORY, and the null check comes
		// before unboxing.
		if(repository.isAuthenticatedNoSync()!=null){
			if(repository.isAuthenticatedNoSync()){
				if(repository.isLoaded())
	        		key = "REPOSITORY";
	        	else
	        		key = "DISABLED_REPOSITORY";
			}else{//not authenticated
				key = "DISABLED_REPOSITORY";
			}
		}else{// authentication state unknown
			key = "DISABLED_REPOSITORY";
		}			
        return getImageIcon(key);
	}
}
