/*
 * Empty marker class that only carries the data binding BindingBuildInfo annotation.
 */
package auftrag.databinding;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class AuftragBindingBuildInfo {

}
