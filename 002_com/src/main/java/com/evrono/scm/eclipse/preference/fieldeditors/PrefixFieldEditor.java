package com.evrono.scm.eclipse.preference.fieldeditors;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * As specialized field editor for a Prefix Text Field Editor.
 */

public class PrefixFieldEditor extends FieldEditor {
  private Label prefix;
  private Text text;
  private Composite textComposite;
  /**
   * The same name passed to init; load and store use it directly.
   */
  private String name;

  protected PrefixFieldEditor() {
  }

  /**
   * Creates a new prefix text field editor.
   *
   * @param name the name of the preference this field editor works on
   * @param labelText the label text of the field editor
   * @param parent the parent of the field editor's control
   */
  public PrefixFieldEditor(String name, String labelText, Composite parent) {
    this.name = name;
    init(name, labelText);
    createControl(parent);
  }

  /*
   * (non-Javadoc) Method declared on FieldEditor.
   */
  @Override
  protected void adjustForNumColumns(int numColumns) {
    ((GridData) getLabelControl().getLayoutData()).horizontalSpan = 1;
    ((GridData) textComposite.getLayoutData()).horizontalSpan = Math.max(1, numColumns - 1);
  }

  /*
   * (non-Javadoc) Method declared on FieldEditor.
   */
  @Override
  protected void doFillIntoGrid(Composite parent, int numColumns) {
    // number of controls: label, text field
    GridData gd = new GridData();
    gd.horizontalSpan = 1;
    // Keeps the label at the top of its cell when the text row is taller.
    gd.verticalAlignment = SWT.TOP;

    Control control = getLabelControl(parent);
    control.setLayoutData(gd);

    gd = new GridData(GridData.FILL_HORIZONTAL);
    gd.grabExcessHorizontalSpace = true;
    gd.horizontalSpan = Math.max(1, numColumns - 1);
    // Prefix and text share one nested two-column row with no margins, so together they fill the
    // single grid cell given to this editor's second control; getNumberOfControls counts the label
    // and this row.
    GridLayout layout = new GridLayout(2, false);
    layout.marginWidth = 0;
    layout.marginHeight = 0;
    layout.horizontalSpacing = 2;
    textComposite = new Composite(parent, SWT.NONE);
    textComposite.setLayoutData(gd);
    textComposite.setLayout(layout);

    // Created in textComposite, not parent, so the prefix sits left of the text inside the nested
    // row.
    control = getPrefixControl(textComposite);
    gd = new GridData();
    prefix.setLayoutData(gd);

    control = getTextControl(textComposite);
    gd = new GridData();
    gd.horizontalAlignment = GridData.FILL;
    gd.grabExcessHorizontalSpace = true;
    text.setLayoutData(gd);
  }

  /*
   * (non-Javadoc) Method declared on FieldEditor.
   */
  @Override
  protected void doLoad() {
    // Reads by the stored name; a preference with no value or default yields an empty string.
    String value = getPreferenceStore().getString(name);
    text.setText(value);
  }

  /*
   * (non-Javadoc) Method declared on FieldEditor.
   */
  @Override
  protected void doLoadDefault() {
    String defaultValue = getPreferenceStore().getDefaultString(name);
    text.setText(defaultValue);
  }

  /*
   * (non-Javadoc) Method declared on FieldEditor.
   */
  @Override
  protected void doStore() {
    String value = text.getText();
    getPreferenceStore().setValue(name, value);
  }

  /**
   * Returns this field editor's prefix control.
   *
   * @return the prefix control, or <code>null</code> if no prefix control is created yet
   */
  public Label getPrefixControl() {
    return prefix;
  }

  /**
   * Returns this field editor's prefix control.
   * <p>
   * The control is created if it does not yet exist.
   * </p>
   *
   * @param parent the parent
   * @return the prefix control
   */
  public Label getPrefixControl(Composite parent) {
    // Created once and cached; later calls ignore parent.
    if (prefix == null) {
      prefix = new Label(parent, SWT.NONE);
    }
    return prefix;
  }

  /*
   * (non-Javadoc) Method declared on FieldEditor.
   */
  @Override
  public int getNumberOfControls() {
    // The label plus the nested prefix and text row.
    return 2;
  }

  /**
   * Valid only once doFillIntoGrid has created the text field.
   */
  protected Shell getShell() {
    return text.getShell();
  }

  /**
   * Returns this field editor's text control.
   *
   * @return the text control, or <code>null</code> if no text field is created yet
   */
  public Text getTextControl() {
    return text;
  }

  /**
   * Returns this field editor's text control.
   * <p>
   * The control is created if it does not yet exist.
   * </p>
   *
   * @param parent the parent
   * @return the text control
   */
  public Text getTextControl(Composite parent) {
    // Cached after the first call; later calls ignore parent.
    if (text == null) {
      text = new Text(parent, SWT.SINGLE | SWT.BORDER);
    }
    return text;
  }

  public boolean isEditable() {
    return text.getEditable();
  }

  /*
   * (non-Javadoc) Method declared on FieldEditor.
   */
  @Override
  public void setFocus() {
    text.setFocus();
  }

  /**
   * Sets the text's edit state.
   *
   * @param isEnabled if <code>true</code>, enable the field editor; if <code>false</code>, disable
   *          it
   * @param parent the parent
   */
  @Override
  public void setEnabled(boolean isEnabled, Composite parent) {
    // The superclass handles the label; the text field needs its own call.
    super.setEnabled(isEnabled, parent);
    text.setEnabled(isEnabled);
  }

  /**
   * Unlike setEnabled, this leaves the field enabled and only stops typing.
   */
  public void setEditable(boolean isEditable) {
    text.setEditable(isEditable);
  }
}
