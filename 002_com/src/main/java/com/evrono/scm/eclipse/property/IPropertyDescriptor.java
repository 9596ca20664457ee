package com.evrono.scm.eclipse.property;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.swt.widgets.Composite;

/**
 * Adds to Eclipse IPropertyDescriptor so that we can create the field editor.
 */

public interface IPropertyDescriptor extends org.eclipse.ui.views.properties.IPropertyDescriptor {
  /**
   * Type names are compared as exact text: the primitive class names make BOOLEAN_TYPE "boolean"
   * and INTEGER_TYPE "int", while STRING_TYPE is "String", so case differs between entries, as
   * with "Date" and "decimal".
   */
  String BOOLEAN_TYPE = Boolean.TYPE.getSimpleName();
  String DATE_TYPE = "Date";
  String TIMESTAMP_TYPE = "Timestamp";
  String DELIMITED_LIST = "DelimitedList";
  String DIRECTORY_TYPE = "Directory";
  String INTEGER_TYPE = Integer.TYPE.getSimpleName();
  String STRING_TYPE = String.class.getSimpleName();
  String DECIMAL_TYPE = "decimal";

  /**
   * Creates the FieldEditor for a Summary Dialog.
   *
   * @param parent the Composite where the FieldEditor is rendered.
   * @return the FieldEditor suitable for ths type of property
   */
  FieldEditor createFieldEditor(Composite parent);

  /**
   * Queries whether the Field Editor is rendered as editable.
   *
   * @return true if the Field Editor is editable
   */
  boolean isEditable();

  /**
   * Renders the Field Editor as editable/non-editable depending on argument.
   *
   * @param isEditable indicates if this text can be changed
   */
  void setEditable(boolean isEditable);

  /**
   * Queries the name of the property to display as the label.
   *
   * @return the name of the property
   */
  String getName();

  /**
   * Queries the value that is the tooltip text of the property.
   *
   * @return the text of the tooltip
   */
  String getToolTip();

  /**
   * Queries the type of the property.
   *
   * @return the type
   */
  String getType();
}
