package com.soltevo.dlm.utilities;

import com.soltevo.common.logging.NALogger;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.regex.Pattern;

/**
 * File pruner class
 * Use this class to limit the number of the files saved in the file system; the oldest files will be deleted based on last modified time.
 *
 */
public class FilePruner
{
   private static final NALogger logger = NALogger.getLogger(FilePruner.class);
   /**
    * Matches zero or more ".<digits>" groups, so "x.log", "x.log.1" and "x.log.1.2" are all
    * versions of "x.log".
    */
   private static final String ROLLING_LOG_FILE_SUFFIX = "(\\.[0-9]+)*";

   private FilePruner()
   {
      //Do nothing. Avoid instantiation.
   }

   /**
    * Prune the directory to only contain the maximum number as specified by <code>maxFiles</code>
    * @param directory The directory to prune.
    * @param maxFiles Maximum number of files that should exist in directory.
    * @param filePattern A pattern of files are subject to be pruned
    */
   public static void pruneFiles(
         File directory,
         int maxFiles,
         final String filePattern)
   {

      // filePattern is a regex that must match the whole file name. listFiles returns null when
      // the path is not a readable directory.
      File files[] = directory.listFiles(new FilenameFilter()
      {
         public boolean accept(File dir, String name)
         {
            return name.matches(filePattern);
         }
      });
      if (files == null)
      {
         // The directory does not exist or cannot be read. Nothing to prune.
         return;
      }

      int numFiles = files.length;
      // A maxFiles of zero or less deletes every matching file.
      int numToDelete = numFiles - maxFiles;
      if (numToDelete <= 0)
      {
         // The number of files is less than or equal to the limit. No need to prune.
         return;
      }

      logger.internal("pruning directory: "+directory+" existing files: "+numFiles+" maximum files: "+maxFiles);
      // Oldest first, so the loop deletes from the oldest end. Files whose lastModified reads 0
      // sort first.
      Arrays.sort(files, new Comparator<File>()
      {
         public int compare(File lhs, File rhs)
         {
            long lhsModified = lhs.lastModified();
            long rhsModified = rhs.lastModified();
            if(lhsModified == rhsModified)
            {
               return 0;
            }
            return (lhsModified > rhsModified) ? 1 : -1;
         }
      });

      for (File file : files)
      {
         if(numToDelete <= 0)
         {
            /*
             * We've deleted all files necessary to stay within the maximum. Exit
             */
            return;
         }

         /*
          * A log file with a given name may have multiple rolled versions. We delete all
          * versions together.
          */
         final String fileName = file.getName();
         // Deletes the file together with all of its rolled versions, but the whole group counts
         // as a single deletion toward numToDelete.
         File filesToDelete[] = directory.listFiles(new FilenameFilter()
         {
            public boolean accept(File dir, String name)
            {
               return name.matches(Pattern.quote(fileName)+ROLLING_LOG_FILE_SUFFIX);
            }
         });

         for (File fileToDelete : filesToDelete)
         {
            logger.internal("deleting file "+fileToDelete);
            // A failed delete is only logged and still counts toward the limit.
            if(fileToDelete.delete() == false)
            {
               logger.internal("Cannot delete file "+fileToDelete);
            }
         }

         numToDelete--;
      }
   }
}
