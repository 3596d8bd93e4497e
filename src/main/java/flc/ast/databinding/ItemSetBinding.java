/*
 * Abstract binding for a settings row that exposes an image view and a text view. It passes zero
 * observed fields to ViewDataBinding, so no observable data drives its views.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

public abstract class ItemSetBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  public ItemSetBinding(DataBindingComponent _bindingComponent, View _root,
      ImageView imageView, TextView textView) {
    super(_bindingComponent, _root, 0);
    this.imageView = imageView;
    this.textView = textView;
  }
}
