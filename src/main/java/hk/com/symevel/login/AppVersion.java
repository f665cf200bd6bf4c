package hk.com.symevel.login;

/*
 * Minor version of the running client, shown in the frame title.
 */

public class AppVersion
{
  /**
   * "" until set.
   */
  public static String S = "";
}
