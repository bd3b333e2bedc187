// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.util;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import javax.swing.JOptionPane;
import netapp.sumo.toolkit.gui.STreeComponent;

/** Prints a component, scaled to fit one page, after the print dialog. */
public final class PrintUtilities {
    private PrintUtilities() {
    }

    public static void printComponent(Component target) {
        if (target == null) {
            return;
        }
        // a tree component prints the view the user sees
        final Component component = target instanceof STreeComponent && ((STreeComponent) target).getViewComponent() != null
                ? ((STreeComponent) target).getViewComponent() : target;
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(new Printable() {
            public int print(Graphics g, PageFormat format, int page) {
                if (page > 0) {
                    return NO_SUCH_PAGE;
                }
                Graphics2D g2 = (Graphics2D) g;
                g2.translate(format.getImageableX(), format.getImageableY());
                double scale = Math.min(1.0, Math.min(format.getImageableWidth() / Math.max(1, component.getWidth()),
                        format.getImageableHeight() / Math.max(1, component.getHeight())));
                g2.scale(scale, scale);
                component.printAll(g2);
                return PAGE_EXISTS;
            }
        });
        if (job.printDialog()) {
            try {
                job.print();
            } catch (PrinterException e) {
                JOptionPane.showMessageDialog(component, e.getMessage(), "Print", JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
