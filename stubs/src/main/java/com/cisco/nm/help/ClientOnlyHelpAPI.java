// Stand-in for an outside library class that no package registry serves: written from its callers.
package com.cisco.nm.help;

import java.awt.Dialog;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * Shows the help pages installed under <installPath>/help/.
 */
public class ClientOnlyHelpAPI
{
    private final String installPath;

    public ClientOnlyHelpAPI(String installPath)
    {
        this.installPath = installPath;
    }

    /**
     * Shows <installPath>/help/<tag>.html for a request "TAG=<tag>" in a small window.
     *
     * @throws IOException when there is no such page
     */
    public void launchHelp(String request) throws IOException
    {
        String tag = request.substring(request.indexOf('=') + 1);
        File page = new File(new File(installPath, "help"), tag + ".html");
        if (!page.isFile())
            throw new FileNotFoundException(page.getPath());
        JEditorPane pane = new JEditorPane(page.toURI().toURL());
        pane.setEditable(false);
        JFrame frame = new JFrame(tag);
        // A modal dialog asks for help; the page must still take scrolling and closing.
        frame.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
        frame.getContentPane().add(new JScrollPane(pane));
        frame.setSize(480, 360);
        frame.setVisible(true);
    }
}
