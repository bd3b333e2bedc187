package com.soltevo.dlm.ui.gui.smo;

import com.soltevo.dlm.ui.gui.backup.BackupActions;
import com.soltevo.dlm.ui.gui.backup.BackupNode;
import com.soltevo.dlm.ui.gui.backup.report.BackupReport;
import com.soltevo.dlm.ui.gui.clone.CloneActions;
import com.soltevo.dlm.ui.gui.clone.CloneNode;
import com.soltevo.dlm.ui.gui.clone.report.CloneReport;
import com.soltevo.dlm.ui.gui.custom.CustomReport;
import com.soltevo.dlm.ui.gui.profile.ProfileActions;
import com.soltevo.dlm.ui.gui.profile.ProfileNode;
import com.soltevo.dlm.ui.gui.profile.report.ProfileReport;
import com.soltevo.dlm.ui.gui.repository.RepositoryActions;
import com.soltevo.dlm.ui.gui.repository.RepositoryNode;
import com.soltevo.dlm.ui.gui.repository.report.RepositoryReport;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.tree.TreeSelectionModel;

import netapp.sumo.toolkit.gui.SBrowser;
import netapp.sumo.toolkit.gui.defaultviewer.ObjectSelector;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.node.ReportNode;
import netapp.sumo.toolkit.gui.util.Selection;

/**
 * The SMO extension of DefaultViewer.
 */
public class SMOViewer extends DefaultViewer
{
   private static SMOLogger logger = GlobalContext.getLogger(SMOViewer.class);
   private static ResourceBundle resources = logger.getSmoLocalizedProperties();

   /**
    * Static fields initialize in textual order, so resources must stay declared above this line;
    * if it were moved below, it would still be null here and class initialization would fail.
    */
   private static final String TOOL_NAME = resources.getString("ui.gui.productName") + " " + resources.getString("ui.gui.version");
   private static final String MAIN_PANE_NAME = resources.getString("ui.gui.mainPaneName");
   
   private SBrowser browser;
   private static final int WIDTH = 750;
   private static final int HEIGHT = 450;

   /**
    * The browser has to be saved before initPreferredSize runs, because the fractional-size
    * fallback reads the screen size through it.
    */
   public SMOViewer(SMOBrowser browser)
   {
      setName(TOOL_NAME);
      
      // create and install our SMO-specific ObjectSelector
      ObjectSelector os = new SMOObjectSelector();
      setObjectSelector(os);
      
      // save the main application browser
      this.browser = browser;
      
      // set the desired size --> this is just a preferred size...
      // the system MIGHT use it, but there is no guarantee
      initPreferredSize();
   }

   /**
    * initialize the preferred size of the main frame, from the values 
    * contained in the configuration file 
    */
   private void initPreferredSize()
   {
      // A missing key gives a null string. Integer.parseInt(null) throws NumberFormatException,
      // which leads to the double attempt. Double.parseDouble(null) throws NullPointerException,
      // which the inner catch turns into the default size.
      Properties props = GlobalContext.getConfigManager().getProperties();
      
      int width;
      int height;
    
      String width_str = props.getProperty("gui.mainFrame.width");
      String height_str = props.getProperty("gui.mainFrame.height");
      
      try  // to set dimensions as integers
      {
         // First attempt treats both values as absolute pixels, e.g. "800" and "600". Both must
         // parse, or neither is used.
         width = Integer.parseInt( width_str );
         height = Integer.parseInt( height_str );    
         
         logger.info("ui.gui.dimensions.successMessage", new String[] {width_str,height_str} );            
         setPreferredSize(new Dimension(width,height));
      }
      catch ( NumberFormatException intParseException )
      {
         logger.info("ui.gui.dimensions.integerParseErrorMessage", new String[] {width_str,height_str} );
         
         // Second attempt treats both values as fractions of the screen: 0.5 and 0.5 on a
         // 1920x1080 screen give 960x540, and the int cast drops any fraction of a pixel.
         try  // to set dimensions as doubles, i.e. as multiples of screen size
         {
            Dimension screenSize = browser.getToolkit().getScreenSize();
            width = (int) ( screenSize.width *  Double.parseDouble(width_str) );
            height = (int) ( screenSize.height *  Double.parseDouble(height_str) ) ;
            
            logger.info("ui.gui.dimensions.successMessage", new String[] {width_str,height_str} );                 
            setPreferredSize(new Dimension(width,height));         	
         }
         catch ( NumberFormatException | NullPointerException doubleParseException )
         {
            // both integer and double parsing have failed
            // just set the dimensions to the default values
            logger.info("ui.gui.dimensions.doubleParseErrorMessage", new String[] {width_str,height_str} );     
            // Used only when both parse attempts fail, giving a 750x450 frame.
            logger.info("ui.gui.dimensions.usingDefaultMessage", new String[] {Integer.toString(WIDTH), Integer.toString(HEIGHT)} );     
            setPreferredSize(new Dimension(WIDTH, HEIGHT));
         }
      } 
   }
   
   //  accessors and mutators
   public SBrowser getBrowser()
   { return browser; }
   
   /**
    * Specialized SMO-specific ObjectSelector. SMOObjectSelector is an
    * inner class so that it has ready access to the containing SMOViewer
    * instance and all of its members and operations.
    */
   private class SMOObjectSelector extends ObjectSelector
   {
      public SMOObjectSelector()
      {
         super();
         
         setName( MAIN_PANE_NAME );
         setTreeModel(SMOModel.getTreeModel());

         // allow discontiguous multi-selection in the tree
         TreeSelectionModel tsm = getTreeSelectionModel();
         // Several unrelated nodes can be selected at once. getPopupActions then offers actions
         // only when they are all of one node class.
         tsm.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

         // Set the selectionNode to the root node to avoid a dummy selection.
         setSelectionNode(getRootNode());
      }
      
      /**
       * Determine which report nodes can be applied to a node of the specified
       * type, and return the relevant List.
       * 
       * @param objectClass   the Class type of the object for which to produce the report
       */
      public List createReportList( Class objectClass)
      {
         // Matching uses equals, so only these exact classes get reports. Subclasses and any other
         // class get an empty list.
         List list = new ArrayList(); 
         
         // The All Repositories node
         if ( objectClass.equals(SMOModel.AllRepositoriesNode.class) )
         {
            list.add( RepositoryReport.createReportNode());
            list.add( ProfileReport.createReportNode() );
            list.add( BackupReport.createReportNode() );
            list.add( CloneReport.createReportNode() );
         }
         
         // This chain is separate from the check above. AllRepositoriesNode matches none of its
         // branches, so it keeps exactly the four reports added above.
         if ( objectClass.equals(RepositoryNode.class) )
         {
            list.add( RepositoryReport.createReportNode());
            list.add( ProfileReport.createReportNode() );
            list.add( BackupReport.createReportNode() );
            list.add( CloneReport.createReportNode() );
         }
         else if ( objectClass.equals(ProfileNode.class) )
         {
            list.add ( ProfileReport.createReportNode() );
            list.add( BackupReport.createReportNode() );
            list.add( CloneReport.createReportNode() );
            // The custom report is offered only for profile nodes.
            list.add( CustomReport.createReportNode() );
         }
         else if ( objectClass.equals(BackupNode.class )) 
         {
            list.add( BackupReport.createReportNode() );
            list.add( CloneReport.createReportNode() );
         }
         else if ( objectClass.equals(CloneNode.class)) 
         {
            list.add( CloneReport.createReportNode() );
         }
         
         return( list );
      }
      
      /**
       * Intercept SMO-specific subclasses of the PresentationNode, so that 
       * particular actions can be added to those subclasses.
       * 
       * @param actions  List of SmoActions into which we can add newly instantiated
       * 					relevant SmoActions
       */
      public void getDynamicActions(List actions)
      {
         // do the default behavior
         super.getDynamicActions(actions);
         
         // check for all instances of SMO's subclasses of PresentationNode,
         // and handle the actions accordingly
         actions.addAll( RepositoryActions.getDynamicActions(this) );
         actions.addAll( ProfileActions.getDynamicActions(this) );
         actions.addAll( BackupActions.getDynamicActions(this) );
         actions.addAll( CloneActions.getDynamicActions(this) );
         // SMOAction is the only source here given the outer viewer's browser, via SMOViewer.this.
         actions.addAll( SMOAction.getDynamicActions(this, SMOViewer.this.browser) );
      }
            
      /**
       * Intercept SMO-specific subclasses of the PresentationNode, so that popup
       * actions are appropriately returned for those subclasses.
       */
      public List getPopupActions()
      {
         // get the selected nodes
         ArrayList actions = new ArrayList();
         // A selection mixing node classes, or of any class not listed, matches no branch and
         // yields an empty popup list.
         PresentationNode[] selection = getFocusedSelectionNodes();
                  
         // AllRepositoriesNode (homogenous selection)
         if ( Selection.isHomogenousSelection( selection, SMOModel.AllRepositoriesNode.class ))
         {
           actions.add( RepositoryActions.createAddRepositoryAction(4) );
           actions.add( RepositoryActions.createCreateRepositoryAction(4));
           actions.add( RepositoryActions.createRefreshAllAction(4));
         }        
         else if ( Selection.isHomogenousSelection( selection, RepositoryNode.class ))
         {
            actions.addAll( RepositoryActions.getPopupActions(this) );         	
         }
         else if ( Selection.isHomogenousSelection( selection, ProfileNode.class ))
         {
            actions.addAll( ProfileActions.getPopupActions(this) );         	
         }
         else if ( Selection.isHomogenousSelection( selection, BackupNode.class ))
         {
            actions.addAll( BackupActions.getPopupActions(this) );         	
         }
         else if ( Selection.isHomogenousSelection( selection, CloneNode.class ))
         {
            actions.addAll( CloneActions.getPopupActions(this) );         	
         }
           
         return (actions);
      }
      
      
       /**
        * Determines the default report page for a given class
        */
      public ReportNode getDefaultReport( List reportList, Class nodeClass )
      {
         // Profiles and backups both open on the backup report. AllRepositoriesNode and every
         // other class fall through to the inherited choice.
         if ( nodeClass.equals(RepositoryNode.class))
         {
            return( getReportByClass(reportList, RepositoryReport.class ) );
         }
         else if ( nodeClass.equals(ProfileNode.class) || nodeClass.equals(BackupNode.class) )
         {
            return( getReportByClass(reportList, BackupReport.class ) );         	
         }
         else if ( nodeClass.equals(CloneNode.class))
         {
            return( getReportByClass(reportList, CloneReport.class ) );             
         }
         
         return( super.getDefaultReport(reportList, nodeClass) );
      }
   }
}
