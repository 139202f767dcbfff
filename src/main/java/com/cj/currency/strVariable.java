package com.cj.currency;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * map the passed variable name with a string type
 */
public class strVariable extends TagExtraInfo {

  /**
   * the only method we return info on is the id as a String
   * @param data the data
   * @return the info, or null
   */
  public VariableInfo[] getVariableInfo(TagData data) {
    String var=data.getAttributeString("id");

    // if id not defined, none
    if (var==null) {return(null);}

    // else, only value is var.
    VariableInfo info=new VariableInfo(var,"java.lang.String",true,VariableInfo.AT_END);
    // AT_END makes the variable visible only after the end tag, when the attribute has been set.
    return(new VariableInfo[] {info});
  }
}
