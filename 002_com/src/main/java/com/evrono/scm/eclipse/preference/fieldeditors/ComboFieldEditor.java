package com.evrono.scm.eclipse.preference.fieldeditors;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * A specialized field editor that offers its preference values as choices in a combo box.
 */

public class ComboFieldEditor extends FieldEditor {
  private Combo combo;
  private String options[][];
  private int style;

  protected ComboFieldEditor() {
  }

  /**
   * Creates a new 'choice' combo box field editor.
   *
   * @param name the name of the preference this field editor works on
   * @param labelText the label text of the field editor
   * @param options pairs of display text and preference value
   * @param isReadOnly if <code>true</code>, the combo text cannot be typed in
   * @param parent the parent of the field editor's control
   */
  public ComboFieldEditor(String name, String labelText, String options[][], boolean isReadOnly, Composite parent) {
    // Options and style must be set before createControl, which calls doFillIntoGrid; that step
    // builds the combo with this style and fills it from options.
    this.options = options;
    style = isReadOnly ? SWT.DROP_DOWN | SWT.READ_ONLY : SWT.DROP_DOWN;
    init(name, labelText);
    createControl(parent);
  }

  public ComboFieldEditor(String name, String labelText, String options[][], boolean isReadOnly, boolean isEditable,
      Composite parent) {
    this(name, labelText, options, isReadOnly, parent);
    // By now doFillIntoGrid has stored the combo, so this call returns it rather than creating
    // another.
    getComboControl(parent).setEnabled(isEditable);
  }

  /*
   * (non-Javadoc) Method declared on FieldEditor.
   */
  @Override
  protected void adjustForNumColumns(int numColumns) {
    ((GridData) getLabelControl().getLayoutData()).horizontalSpan = 1;
    ((GridData) getComboControl().getLayoutData()).horizontalSpan = Math.max(1, numColumns - 1);
  }

  /*
   * (non-Javadoc) Method declared on FieldEditor.
   */
  @Override
  protected void doFillIntoGrid(Composite parent, int numColumns) {
    // number of controls: label, combo field
    GridData gd = new GridData();
    gd.horizontalSpan = 1;

    Control control = getLabelControl(parent);
    control.setLayoutData(gd);

    control = getComboControl(parent);
    gd = new GridData();
    gd.horizontalSpan = Math.max(1, numColumns - 1);
    gd.grabExcessHorizontalSpace = true;
    // Kept here so later getComboControl calls return this instance instead of building a new one.
    combo = (Combo) control;
    combo.setLayoutData(gd);

    // Items are added only to an empty combo, so a repeated fill does not duplicate them. Each
    // display text is the data key for its preference value, so duplicate display texts keep only
    // the last value.
    if (combo.getItemCount() == 0) {
      for (int i = 0; i < options.length; i++) {
        combo.add(options[i][0]);
        combo.setData(options[i][0], options[i][1]);
      }
    }
  }

  /*
   * (non-Javadoc) Method declared on FieldEditor.
   */
  @Override
  protected void doLoad() {
    setValue(getPreferenceStore().getString(getPreferenceName()));
  }

  /*
   * (non-Javadoc) Method declared on FieldEditor.
   */
  @Override
  protected void doLoadDefault() {
    setValue(getPreferenceStore().getDefaultString(getPreferenceName()));
  }

  /*
   * (non-Javadoc) Method declared on FieldEditor.
   */
  @Override
  protected void doStore() {
    getPreferenceStore().setValue(getPreferenceName(), getValue());
  }

  /**
   * Returns this field editor's combo box control.
   *
   * @return the combo box, or <code>null</code> if no combo box is created yet
   */
  public Combo getComboControl() {
    return combo;
  }

  /**
   * Returns this field editor's combo box control.
   * <p>
   * The control is created if it does not yet exist.
   * </p>
   *
   * @param parent the parent
   * @return the combo box
   */
  public Combo getComboControl(Composite parent) {
    if (combo == null) {
      return new Combo(parent, style);
    }
    return combo;
  }

  /*
   * (non-Javadoc) Method declared on FieldEditor.
   */
  @Override
  public int getNumberOfControls() {
    return 2;
  }

  protected Shell getShell() {
    return combo.getShell();
  }

  /*
   * (non-Javadoc) Method declared on FieldEditor.
   */
  @Override
  public void setFocus() {
    combo.setFocus();
  }

  /**
   * Sets the combo's edit state.
   *
   * @param enabled if <code>true</code>, enable the field editor; if <code>false</code>, disable it
   * @param parent the parent
   */
  @Override
  public void setEnabled(boolean enabled, Composite parent) {
    super.setEnabled(enabled, parent);
    combo.setEnabled(enabled);
  }

  /**
   * Shows the display text whose preference value matches; value must not be null. With no match
   * the text stays as it was; with several matches the last one wins.
   */
  public void setValue(String value) {
    for (int i = 0; i < options.length; i++) {
      if (options[i][1].equals(value.toString())) {
        combo.setText(options[i][0]);
      }
    }
  }

  /**
   * Maps the shown text back to its preference value, e.g. options {{"Yes","Y"}} showing "Yes"
   * gives "Y". Typed text that is no option's display text gives an empty string.
   */
  public String getValue() {
    Object data = combo.getData(combo.getText());
    return data != null ? data.toString() : "";
  }
}
