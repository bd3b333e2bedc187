// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Stack;
import java.util.concurrent.ExecutionException;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingWorker;
import netapp.sumo.toolkit.gui.SDialog;
import netapp.sumo.toolkit.gui.util.Dialog;
import netapp.sumo.toolkit.gui.util.GlassPane;
import netapp.sumo.toolkit.validate.ValidationException;
import netapp.sumo.toolkit.validate.ValidationHandledException;

/**
 * A wizard dialog: a welcome page, pages that collect input (Next validates, Back returns), a commit
 * page, a progress page whose onNext() runs the operation off the event thread, and a finish page.
 */
public class Wizard extends SDialog {
    public static final Color WIZARD_BEIGE = new Color(0xF5, 0xF1, 0xE4);
    private static final int HEADER_ICON_HEIGHT = 40;
    private final Stack backPages = new Stack();
    private WizardPage currentPage;
    private WizardButtonPanel buttonPanel;
    private final JLabel pageTitle = new JLabel();
    private final JLabel pageIcon = new JLabel();
    private final JPanel pageHolder = new JPanel(new BorderLayout());

    public Wizard(Frame owner, String title, boolean modal) {
        this(owner, title, modal, true);
    }

    /** @param init false when the subclass calls initializeCommonSettings() itself once it is ready */
    public Wizard(Frame owner, String title, boolean modal, boolean init) {
        super(owner, title, modal);
        setGlassPane(new GlassPane());
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                if (currentPage instanceof FinishWizardPage) {
                    closeDown();
                } else if (currentPage instanceof ProgressBarWizardPage) {
                    onBackground();
                } else {
                    cancelPressed();
                }
            }
        });
        if (init) {
            initializeCommonSettings();
        }
    }

    /** Builds the window and shows the welcome page. */
    protected void initializeCommonSettings() {
        setTitle(getTitle());
        getContentPane().setLayout(new BorderLayout());
        JPanel header = new JPanel(new BorderLayout());
        header.setBackground(Color.white);
        header.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.gray),
                BorderFactory.createEmptyBorder(8, 10, 8, 10)));
        pageTitle.setFont(pageTitle.getFont().deriveFont(Font.BOLD, 14f));
        header.add(pageTitle, BorderLayout.CENTER);
        header.add(pageIcon, BorderLayout.EAST);
        getContentPane().add(header, BorderLayout.NORTH);
        pageHolder.setBackground(WIZARD_BEIGE);
        pageHolder.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        getContentPane().add(pageHolder, BorderLayout.CENTER);
        createButtonPanel();
        if (buttonPanel == null) {
            setButtonPanel(new WizardButtonPanel(this));
        }
        Dimension size = getInitialSize();
        setSize(size);
        setLocation(getNextLocation(size));
        showPage(getWelcomeWizardPage());
    }

    public WelcomeWizardPage getWelcomeWizardPage() {
        return new WelcomeWizardPage();
    }

    public FinishWizardPage getFinishWizardPage() {
        return new FinishWizardPage();
    }

    public Dimension getInitialSize() {
        return new Dimension(600, 500);
    }

    /** Where the wizard goes: centred on its owner, or on the screen. */
    protected Point getNextLocation(Dimension size) {
        Window owner = getOwner();
        Rectangle area = owner != null && owner.isShowing() ? owner.getBounds()
                : new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
        return new Point(Math.max(0, area.x + (area.width - size.width) / 2),
                Math.max(0, area.y + (area.height - size.height) / 2));
    }

    protected void createButtonPanel() {
        setButtonPanel(new WizardButtonPanel(this));
    }

    public WizardButtonPanel getButtonPanel() {
        return buttonPanel;
    }

    public void setButtonPanel(WizardButtonPanel panel) {
        if (buttonPanel != null) {
            getContentPane().remove(buttonPanel);
        }
        buttonPanel = panel;
        getContentPane().add(panel, BorderLayout.SOUTH);
        if (currentPage != null) {
            updateButtons();
        }
    }

    public WizardPage getCurrentPage() {
        return currentPage;
    }

    /** The pages Back returns to, most recent on top. */
    protected Stack getBackPages() {
        return backPages;
    }

    /**
     * Shows the page: asks its title, builds its content the first time (pages may prepare their
     * content in getTitle()), calls onEntry(), sets the buttons; starts a progress page.
     */
    protected void showPage(WizardPage page) {
        if (page == null) {
            return;
        }
        if (page.getWizard() == null) {
            page.setWizard(this);
        }
        currentPage = page;
        pageTitle.setText(page.getTitle());
        // The content is built once per page, so what was entered survives Back and Next.
        if (page.getClientProperty(Wizard.class) == null) {
            page.putClientProperty(Wizard.class, Boolean.TRUE);
            page.removeAll();
            page.setLayout(new BorderLayout());
            page.setOpaque(false);
            page.add(page.getPageContent(), BorderLayout.CENTER);
        }
        pageHolder.removeAll();
        pageHolder.add(page, BorderLayout.CENTER);
        pageIcon.setIcon(headerIcon(page.getImageIcon()));
        page.onEntry();
        updateButtons();
        pageHolder.revalidate();
        pageHolder.repaint();
        if (page instanceof ProgressBarWizardPage) {
            buttonPanel.setNextEnabled(false);
            runProgressPage((ProgressBarWizardPage) page);
        }
    }

    /** The page's image, scaled down to the header's height so that the page keeps its room. */
    private static ImageIcon headerIcon(ImageIcon icon) {
        if (icon == null || icon.getIconHeight() <= HEADER_ICON_HEIGHT) {
            return icon;
        }
        int width = Math.max(1, icon.getIconWidth() * HEADER_ICON_HEIGHT / icon.getIconHeight());
        return new ImageIcon(icon.getImage().getScaledInstance(width, HEADER_ICON_HEIGHT, Image.SCALE_SMOOTH));
    }

    private void updateButtons() {
        buttonPanel.setBackEnabled(!backPages.isEmpty() && currentPage.isBackEnabled());
        buttonPanel.setCancelEnabled(currentPage.isCancelEnabled());
        buttonPanel.setNextEnabled(true);
        buttonPanel.getNextButton().setText(currentPage.getNextButtonLabel());
        buttonPanel.getNextButton().setToolTipText(currentPage.getNextButtonToolTip());
    }

    private void forward(WizardPage from, WizardPage next) {
        if (next != null) {
            backPages.push(from);
            showPage(next);
        }
    }

    /** Runs the operation of the progress page (its onNext) in a worker, then moves to the page it returns. */
    private void runProgressPage(final ProgressBarWizardPage page) {
        new SwingWorker<WizardPage, Object>() {
            protected WizardPage doInBackground() throws Exception {
                return page.onNext();
            }

            protected void done() {
                if (currentPage != page) {
                    return;
                }
                try {
                    WizardPage next = get();
                    if (!isVisible()) {
                        closeDown();
                    } else {
                        forward(page, next);
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } catch (ExecutionException e) {
                    if (e.getCause() instanceof ValidationException) {
                        showValidationError((ValidationException) e.getCause());
                    } else {
                        Dialog.showErrorDialog(Wizard.this, getTitle(), String.valueOf(e.getCause()));
                    }
                    buttonPanel.setNextEnabled(false);
                    buttonPanel.setCancelEnabled(true);
                }
            }
        }.execute();
    }

    void nextPressed() {
        if (currentPage instanceof FinishWizardPage) {
            closeDown();
        } else if (currentPage instanceof ProgressBarWizardPage) {
            onBackground();
        } else {
            onNext();
        }
    }

    void backPressed() {
        onBack();
    }

    void cancelPressed() {
        try {
            if (currentPage != null) {
                currentPage.onCancel();
            }
            handleNonExceptionalCancel();
        } catch (ValidationException e) {
            showValidationError(e);
            handleExceptionalCancel();
        }
    }

    /** Validates the current page and moves to the page it returns. */
    protected void onNext() {
        WizardPage page = currentPage;
        GlassPane.setWaitCursorVisible(this, true);
        try {
            forward(page, page.onNext());
        } catch (ValidationException e) {
            showValidationError(e);
        } finally {
            GlassPane.setWaitCursorVisible(this, false);
        }
    }

    /** Returns to the previous page. */
    protected void onBack() {
        if (!backPages.isEmpty()) {
            showPage((WizardPage) backPages.pop());
        }
    }

    /** Lets the running operation go on without the wizard: the wizard closes when it ends. */
    protected void onBackground() {
        try {
            if (currentPage != null) {
                currentPage.onBackground();
            }
            setVisible(false);
        } catch (ValidationException e) {
            showValidationError(e);
        }
    }

    /** Cancel after the page agreed: closes the wizard. */
    protected void handleNonExceptionalCancel() {
        closeDown();
    }

    /** Cancel the page objected to (its onCancel threw): closes the wizard unless a subclass keeps it open. */
    protected void handleExceptionalCancel() {
        closeDown();
    }

    /** Closes the wizard. */
    protected void closeDown() {
        setVisible(false);
        dispose();
    }

    /** Shows the message of a ValidationException unless it was already handled or is empty. */
    protected void showValidationError(ValidationException e) {
        if (!(e instanceof ValidationHandledException) && e.getMessage() != null && e.getMessage().length() > 0) {
            Dialog.showErrorDialog(this, getTitle(), e.getMessage());
        }
    }
}
