/*
 * Declares no members; it only fixes Freezable's type parameter to FreezableEntity itself.
 */
package unnamed;

import com.google.android.gms.common.data.Freezable;

public interface FreezableEntity
    extends Freezable<FreezableEntity>
{

}
