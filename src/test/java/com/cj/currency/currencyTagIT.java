package com.cj.currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;

/**
 * requests the example page from the Jetty that mvn verify starts
 */
public class currencyTagIT {

  /**
   * Each get call overwrites this, so tests read it right after get to check that response's code.
   */
  private int status;

  /**
   * request the page and keep the status
   * @param amount the amount parameter
   * @param language the Accept-Language header
   * @return the page text
   */
  private String get(String amount, String language) throws Exception {
    URL url=new URL("http://localhost:"+System.getProperty("jetty.http.port", "8080")+"/?amount="+amount);
    HttpURLConnection con=(HttpURLConnection)url.openConnection();
    con.setRequestProperty("Accept-Language", language);
    status=con.getResponseCode();
    // For 4xx and 5xx codes getInputStream throws, so the body of those responses is read from the
    // error stream.
    InputStream in=(status==200) ? con.getInputStream() : con.getErrorStream();
    // The \A delimiter matches only at the start of input, so next returns the whole body as one
    // token.
    try (Scanner s=new Scanner(in, "UTF-8")) {return(s.useDelimiter("\\A").next());}
  }

  @Test
  public void formatsInRequestLocaleWithColors() throws Exception {
    assertTrue(get("1234.5", "en-US").contains("<font color=\"green\">$1,234.50</font>"));
    assertTrue(get("-1234.5", "nl-NL").contains("<font color=\"red\">\u20AC\u00A0-1.234,50</font>"));
  }

  @Test
  public void storesUnderIdInGivenLocale() throws Exception {
    assertTrue(get("1234.5", "en-US").contains("German: 1.234,50\u00A0\u20AC"));
  }

  @Test
  public void rejectsBodyThatIsNotANumber() throws Exception {
    assertTrue(get("abc", "en-US").contains("Invalid value for currency field"));
    assertEquals(500, status);
  }
}
