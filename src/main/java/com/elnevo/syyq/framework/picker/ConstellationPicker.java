/*
 * Offers the twelve zodiac sign names, starting from 水瓶, as one option list labelled 座.
 */
package com.elnevo.syyq.framework.picker;

import android.app.Activity;

public class ConstellationPicker extends OptionPicker
{

  public ConstellationPicker(final Activity activity)
  {
    super(activity, new String[]{
        "水瓶", "双鱼", "白羊", "金牛", "双子", "巨蟹",
        "狮子", "处女", "天秤", "天蝎", "射手", "摩羯"
    });
    setLabel("座");
  }

}
