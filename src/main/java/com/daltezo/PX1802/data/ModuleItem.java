/*
 * Holds one module's MAC, IP address, module id and network name. moduleId and ssid start as empty
 * strings, while uniId, mac and ipAddress stay null until set.
 */
package com.daltezo.PX1802.data;

public final class ModuleItem
{
  String uniId;
  private String mac;
  private String ipAddress;
  private String moduleId = "";
  String ssid ="";

  public final String getModuleId()
  {
    return this.moduleId;
  }

  public final void setModuleId(String moduleId)
  {
    this.moduleId = moduleId;
  }

  public final String getMac()
  {
    return this.mac;
  }

  public final void setMac(String mac)
  {
    this.mac = mac;
  }

  public final String getIpAddress()
  {
    return this.ipAddress;
  }

  public final void setIpAddress(String ipAddress)
  {
    this.ipAddress = ipAddress;
  }
}
