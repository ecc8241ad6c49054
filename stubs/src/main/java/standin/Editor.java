// Stand-in for the script editor, a host program that cannot be had here. It opens the
// customizer of one step of a workflow in a dialog and, on OK, compiles the step and saves the
// workflow by Java serialization.
package standin;

import com.cisco.wfapi.expression.ContextHelpHandler;
import com.cisco.wfapi.step.CompilationReport;
import com.cisco.wfapi.step.ExtendedCustomizerUI;
import com.cisco.wfapi.step.WFStep;
import com.cisco.wfapi.step.WFVariableOutputsEvent;
import com.cisco.wfapi.step.WFVariableOutputsListener;
import com.cisco.wfapi.step.WFVariableOutputsStep;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.BeanInfo;
import java.beans.Customizer;
import java.beans.Introspector;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.JOptionPane;

public class Editor
{
    public static void main(String[] args) throws Exception
    {
        if (args.length != 3) {
            System.out.println("usage: " + Editor.class.getName() + " <script or saved workflow> <step number> <output file>");
            return;
        }
        ExpressionLanguage.install();
        Workflow workflow = Engine.load(args[0]);
        Iterator steps = workflow.steps();
        for (int n = 1; n < Integer.parseInt(args[1]); n++)
            steps.next();
        WFStep step = (WFStep) steps.next();
        if (edit(step)) {
            step.compile(new CompilationReport() {
                public void addCompileError(String description, int level)
                {
                    System.out.println("compile error, level " + level + ": " + description);
                }

                public void addCompileError(String description, Throwable e, int level)
                {
                    addCompileError(description + " " + e, level);
                }
            });
            for (int i = 0; i < step.getNumberOfOutputPoints(); i++)
                System.out.println("output " + i + ": " + step.getOutputLabelAt(i));
            save(workflow, args[2]);
        }
        System.exit(0);
    }

    /**
     * Shows the step's customizer in a modal dialog.
     *
     * @return whether it was closed with OK
     */
    private static boolean edit(WFStep step) throws Exception
    {
        BeanInfo info = Introspector.getBeanInfo(step.getClass());
        final Customizer customizer = (Customizer) info.getBeanDescriptor().getCustomizerClass().newInstance();
        customizer.setObject(step);
        if (step instanceof WFVariableOutputsStep) {
            ((WFVariableOutputsStep) step).addVariableOutputsListener(new WFVariableOutputsListener() {
                public void outputsChanged(WFVariableOutputsEvent e)
                {
                    System.out.println("outputs mapping: " + Collections.list(e.getOutputsMapping()));
                }
            });
        }
        final Dialog dialog = new Dialog((Frame) null, step.getTypeName(), true);
        dialog.setIconImage(info.getIcon(BeanInfo.ICON_COLOR_16x16));
        // The customizer listens to the window only when its parent is the Dialog itself.
        dialog.add((Component) customizer, BorderLayout.CENTER);
        final Button ok = new Button("OK");
        final Button cancel = new Button("Cancel");
        final Button help = new Button("Help");
        final boolean[] accepted = {false};
        ActionListener buttons = new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                ExtendedCustomizerUI ui = (ExtendedCustomizerUI) customizer;
                if (e.getSource() == ok && ui.canClose()) {
                    accepted[0] = true;
                    dialog.dispose();
                } else if (e.getSource() == cancel) {
                    dialog.dispose();
                } else if (e.getSource() == help) {
                    try {
                        ContextHelpHandler.handleHelp(ui.getHelpTag());
                    } catch (IOException notFound) {
                        JOptionPane.showMessageDialog(dialog, "Help not available", "Help", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        };
        Panel buttonPanel = new Panel();
        Button[] all = {ok, cancel, help};
        for (int i = 0; i < all.length; i++) {
            all[i].addActionListener(buttons);
            buttonPanel.add(all[i]);
        }
        dialog.add(buttonPanel, BorderLayout.SOUTH);
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e)
            {
                dialog.dispose();
            }
        });
        dialog.pack();
        dialog.setVisible(true);
        return accepted[0];
    }

    /**
     * Saves the workflow by Java serialization, through the steps' own writeObject.
     */
    public static void save(Workflow workflow, String path) throws IOException
    {
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path));
        try {
            out.writeObject(workflow);
        } finally {
            out.close();
        }
    }
}
