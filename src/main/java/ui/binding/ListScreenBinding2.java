/*
 * Base binding for a list screen that exposes twelve views as final public fields: a button;
 * header, title, subtitle and footer texts; a divider; a constraint-layout group; left and right
 * icons; a progress bar; and two recycler views. It holds no variable and no dirty state, so a
 * subclass must supply the views and perform the binding.
 */
package ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ListScreenBinding2 extends ViewDataBinding {
    public final android.widget.Button button;
    public final android.widget.TextView headerText;
    public final View divider;
    public final androidx.constraintlayout.widget.Group group;
    public final android.widget.ImageView leftIcon;
    public final android.widget.ImageView rightIcon;
    public final android.widget.ProgressBar loader;
    public final androidx.recyclerview.widget.RecyclerView firstList;
    public final androidx.recyclerview.widget.RecyclerView secondList;
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView footerText;

    /**
     * Each view argument is stored as given in the field of the same name. The first three
     * arguments go to ViewDataBinding, where the count fixes how many observed fields a subclass
     * may register.
     */
    protected ListScreenBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button button, android.widget.TextView headerText, View divider
        , androidx.constraintlayout.widget.Group group, android.widget.ImageView leftIcon
        , android.widget.ImageView rightIcon, android.widget.ProgressBar loader
        , androidx.recyclerview.widget.RecyclerView firstList
        , androidx.recyclerview.widget.RecyclerView secondList, android.widget.TextView titleText
        , android.widget.TextView subtitleText, android.widget.TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.headerText = headerText;
        this.divider = divider;
        this.group = group;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.loader = loader;
        this.firstList = firstList;
        this.secondList = secondList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

}
