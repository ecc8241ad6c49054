// Stand-in for an outside library class that no package registry serves: written from its callers.
package com.cisco.swing;

import javax.swing.JTextArea;

public class TextArea extends JTextArea
{
}
