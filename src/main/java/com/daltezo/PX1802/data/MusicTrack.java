/*
 * Mutable holder for one track's fields. Each setter stores its argument as given and each getter
 * returns the stored value, with no checks or copying. A string that was never set reads as null,
 * and a time that was never set reads as 0.
 */
package com.daltezo.PX1802.data;

/**
 * One audio file from MediaTrackLoader, which lists the track data each member carries.
 */
public final class MusicTrack
{
    private String address;
    private String code;
    private String name;

    private long createTime;
    private long updateTime;
    private String remark;
    private String tag;

    /**
     * state starts at 0, and selected stays false until setSelected changes it.
     */
    private int state = 0;
    /**
     * Package-private, so code in the same package can change it without going through
     * setSelected; isSelected reads this same field.
     */
    boolean selected = false;
    public final String getAddress()
    {
      return this.address;
    }

    public final void setAddress(String address)
    {
      this.address = address;
    }
    public final void setCreateTime(long createTime)
    {
      this.createTime = createTime;
    }
  public final void setCode(String code)
  {
    this.code = code;
  }

  public final void setName(String name)
  {
    this.name = name;
  }
  public final void setUpdateTime(long updateTime)
  {
    this.updateTime = updateTime;
  }

  public final String getCode()
  {
    return this.code;
  }

  public final void setSelected(boolean selected)
  {
    this.selected = selected;
  }

  public final void setRemark(String remark)
  {
    this.remark = remark;
  }

  public final long getUpdateTime()
  {
    return this.updateTime;
  }

  public final void setTag(String tag)
  {
    this.tag = tag;
  }

  public final boolean isSelected()
  {
    return this.selected;
  }

  public final String getTag()
  {
    return this.tag;
  }
}
