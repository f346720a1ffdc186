/*
 * Subclasses the platform table layout without adding behaviour; both constructors only pass their
 * arguments to the superclass.
 */
package de.cyrinex.android.snippets.widget;

import android.content.Context;
import android.util.AttributeSet;

public class TableLayout extends android.widget.TableLayout
{

	public TableLayout(Context context)
	{
		super(context);
	}

	public TableLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
