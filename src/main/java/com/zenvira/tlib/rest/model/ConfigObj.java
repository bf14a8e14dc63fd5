/*
 * Holds client configuration: version information, a list of module entries and the software
 * details. getConfigItem searches the module list by code, and the nested classes describe single
 * modules, single data units and the software package. Boxed fields stay null when a value was
 * never set.
 */
package com.zenvira.tlib.rest.model;

import java.util.ArrayList;

/**
 * 客户端配置信息
 */
public class ConfigObj {

  /**
   * Boxed Boolean, so callers must handle null as well as true and false.
   */
  public Boolean configIsLatest;
  //版本号
  public Integer configVer;
  public String configUpdateMessage;
  public ArrayList<ConfigItem> modules;
  public Software software;


  /**
   * Scans modules in order and returns the first entry whose code equals moduleCode, so for
   * duplicate codes the earlier entry wins; moduleCode must not be null because equals is called
   * on it.
   */
  public ConfigItem getConfigItem(String moduleCode) {
    if (modules != null) {
      for (ConfigItem item : modules) {
        if (moduleCode.equals(item.code)) {
          return item;
        }
      }
    }
    // Also reached when modules is null, so null means either no list or no match.
    return null;
  }

  public static class UnitDataItem {

    public String code;
    public Boolean dataPrivate;
    public String name;
    public Integer property;
    public String propertyName;
    public Integer type;
    public String typeName;
    /**
     * Declared as Object, so its runtime type depends on the data and callers must check it before
     * casting.
     */
    public Object value;

  }

  public static class ConfigItem {
    public String code;
    public Boolean bBase;
    public Boolean bHot;
    public Boolean bNative;
    //全新模块
    public Boolean bNew;
    public String name;
    public String requestCode;
    public String requestName;
  }

  /**
   * The fields are private with getters only, so nothing in this class sets them and they must be
   * filled by reflection.
   */
  public static class Software {
    //版本号
    private String version;
    private String versionNumber;
    //升级提示
    private String upgradeTip;
    //下载地址
    private String downloadPath;
    /**
     * A primitive long, so a missing value reads as 0, not null.
     */
    private long packageSize;
    //是否需要升级,false不需要升级.
    private Boolean requireUpgrade;

    public String getVersion() {
      return version;
    }

    public String getVersionNumber() {
      return versionNumber;
    }

    public String getUpgradeTip() {
      return upgradeTip;
    }

    public String getDownloadPath() {
      return downloadPath;
    }

    public long getPackageSize() {
      return packageSize;
    }

    public Boolean getRequireUpgrade() {
      return requireUpgrade;
    }
  }
}
