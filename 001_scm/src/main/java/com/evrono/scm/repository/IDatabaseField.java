/*
 * Names the schema fields of a database field definition; it adds no methods to IDatabaseObject.
 */
package com.evrono.scm.repository;

/**
 * Interface for a branch database field object
 */
public interface IDatabaseField extends IDatabaseObject
{

	/** Schema */
    String GUID = "flddef-guid";
    String RTB_DATA_TYPE = "rtb_Data-Type";
    String RTB_DECIMALS = "rtb_Decimals";
	String RTB_FLD_CASE = "rtb_Fld-case";
	String RTB_COL_LABEL = "rtb_Col-label";
	/**
	 * Several attributes come as a base key and an "-sa" key, such as RTB_COL_LABEL and
	 * RTB_COL_LABEL_SA; the casing differs within each pair and is part of the key.
	 */
	String RTB_COL_LABEL_SA = "rtb_col-label-sa";
    String RTB_FORMAT = "rtb_Format";
    String RTB_FORMAT_SA = "rtb_format-sa";
    String RTB_LABEL = "rtb_Label";
    String RTB_LABEL_SA = "rtb_label-sa";
    String RTB_HELP = "rtb_Help";
    String RTB_HELP_SA = "rtb_help-sa";
    String RTB_INITIAL = "rtb_Initial";
    String RTB_INITIAL_SA = "rtb_initial-sa";
    String RTB_VALMSG = "rtb_Valmsg";
    String RTB_VALMSG_SA = "rtb_valmsg-sa";
    String RTB_WIDTH = "rtb_Width";
	String RTB_FLD_MISC21 = "rtb_Fld-misc21";
	String RTB_EXTENT = "rtb_Extent";
	/**
	 * "rtb_Desc" is also the key of IDatabaseTable.DESCRIPTION and IDatabaseTableIndex.rtb_Desc.
	 */
	String RTB_DESC = "rtb_Desc";
	String RTB_VIEW_AS = "rtb_view-as";
	String RTB_VALEXP = "rtb_Valexp";
}
