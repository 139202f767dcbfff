package com.cj.currency;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * the tag handler
 */
public class currencyTag extends BodyTagSupport {

  /**
   * locale attribute
   */
  private Locale locale=null;

  /**
   * id attribute
   */
  private String id=null;

  /**
   * Color for positive numbers
   */
  private String positiveColor=null;

  /**
   * Color for negative numbers
   */
  private String negativeColor=null;

  /**
   * set the id
   * @param id the id
   */
  public void setId(String id) {this.id=id;}

  /**
   * get the id
   * @return the id
   */
  public String getId() {return(id);}

  /**
   * set the locale
   * @param locale the locale
   */
  public void setLocale(Locale locale) {this.locale=locale;}

  /**
   * get the locale
   * @return the value
   */
  public Locale getLocale() {return(locale);}

  /**
   * the positiveColor
   * @param positiveColor
   */
  public void setPositiveColor(String positiveColor) {this.positiveColor=positiveColor;}

  /**
   * get the color
   * @return the color
   */
  public String getPositiveColor() {return(positiveColor);}

  /**
   * set the color
   * @param negativeColor the color
   */
  public void setNegativeColor(String negativeColor) {this.negativeColor=negativeColor;}

  /**
   * get the color
   * @return the color
   */
  public String getNegativeColor() {return(negativeColor);}

  /**
   * override the bodyTagSupport function
   * @return the next step in processing, always SKIP_BODY
   */
  public int doAfterBody() throws JspException {
    String body="";

    BodyContent bodyCon=getBodyContent();

    if (bodyCon==null) {body="";}
    else {body=bodyCon.getString();}

    if (bodyCon!=null) {bodyCon.clearBody();}

    // our body should contain only numbers
    Double num=null;

    // Double parsing ignores leading and trailing whitespace, so a number on its own line still
    // parses; an empty or missing body becomes "" and fails here.
    try {num=new Double(body);} catch (Exception e) {
      throw new JspException("Invalid value for currency field");
    }

    String ret="";

    // format as currency
    try {

      // get locale
      if (locale==null)
      {
        // The chosen locale is stored in the field, so it stays in use until doEndTag or release
        // clears it.
        locale=pageContext.getRequest().getLocale();
        if (locale==null) {locale=Locale.US;}
      }

      // With Locale.US, 1234.5 becomes "$1,234.50"; a negative amount may come out as "-$1,234.50"
      // or "($1,234.50)" depending on locale data.
      ret=toMoney(num.doubleValue(), locale);

      // if positive and positive color given, format
      // The sign is judged on the number itself: locales put the minus sign in different places.
      if (positiveColor!=null && isPositive(num.toString()))
      {
        // Zero counts as positive.
        ret="<font color=\""+positiveColor+"\">"+ret+"</font>";
      }

      // if negative and negative color given, format
      if (negativeColor!=null && !isPositive(num.toString()))
      {
        ret="<font color=\""+negativeColor+"\">"+ret+"</font>";
      }

    } catch (Exception e) {
      throw new JspException("Could not format data "+e.toString());
    }

    // if id defined, save as attribute
    if (id!=null) {
      // Page scope matches the String variable that strVariable declares for the same id.
      pageContext.setAttribute(id, ret, PageContext.PAGE_SCOPE);
    }
    else {
      // The tag's own body buffer was cleared above, so the result is written to the enclosing
      // writer instead.
      try {getPreviousOut().print(ret);} catch (Exception e) {
	throw new JspException("Could not save body "+e.toString());
      }
    }

    return(SKIP_BODY);
  }

  /**
   * process the end tag. We only need to drop our attributes
   * @return the next step in processing, always EVAL_PAGE
   */
  public int doEndTag() throws JspException {
    // Clearing here keeps a reused handler from carrying this use's id, colors or locale into the
    // next one.
    dropData();
    return(EVAL_PAGE);
  }

  /**
   * called to release the tag. Drop our attributes
   */
  public void release() {dropData();}

  /**
   * helper function to set the attributes to null
   */
  private void dropData()
  {
    id=null;
    locale=null;
    positiveColor=null;
    negativeColor=null;
  }

  /**
   * function to take a double and convert it to
   * a string based on passed locale and return the result
   * @param in the number
   * @param locale the locale
   * @return a formatted string
   */
  private String toMoney(double in, Locale locale)
  {
    // A result that is not a DecimalFormat throws here, and the caller reports it as a
    // JspException.
    DecimalFormat df=(DecimalFormat)NumberFormat.getCurrencyInstance(locale);
    return(df.format(in));
  }

  /**
   * function to determine if the number is positive or not
   * @param test string to test, such as Double.toString gives
   * @return true if number is positive, or false if negative
   */
  private boolean isPositive(String test)
  {
    // if it starts with a -, negative
    // if it starts and ends with parens, negative
	if (test.startsWith("-")) {return(false);}
	if (test.startsWith("(") && test.endsWith(")")) {return(false);}
    return(true);
  }

}
