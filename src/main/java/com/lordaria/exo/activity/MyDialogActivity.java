package com.lordaria.exo.activity;

import android.app.Activity;

/**
 * 对话框样式的界面（清单中为Theme.Dialog）：Dialog*Listener在它的对话框按下或取消时关闭它，或从它打开别的界面。
 */
public class MyDialogActivity extends Activity {
}
