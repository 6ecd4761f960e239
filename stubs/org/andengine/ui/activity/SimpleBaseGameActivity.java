// Plain stand-in for AndEngine's SimpleBaseGameActivity: the BaseGameActivity the project's activities extend.
package org.andengine.ui.activity;

public abstract class SimpleBaseGameActivity extends BaseGameActivity {
}
