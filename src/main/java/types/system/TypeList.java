/*
 * An ArrayList that also implements TypeArguments and narrows element lookup to TypeArgumentMarker
 * values. contains, indexOf, lastIndexOf and remove(Object) accept null or a TypeArgumentMarker
 * and route through the typed methods, which call the ArrayList versions. Any other object yields
 * false or -1 without searching. size goes through getSize to super.size().
 */
package types.system;

import java.util.ArrayList;

public final class TypeList extends ArrayList implements TypeArguments{

    /**
     * Sets capacity only; the list starts empty.
     */
    public TypeList(int size)
    {
        super(size);
    }

    public int lastIndexOfType(TypeArgumentMarker typeArgumentMarker)
    {
        return super.lastIndexOf(typeArgumentMarker);
    }

    public boolean removeType(TypeArgumentMarker typeArgumentMarker)
    {
        return super.remove(typeArgumentMarker);
    }

    public boolean containsType(TypeArgumentMarker typeArgumentMarker)
    {
        return super.contains(typeArgumentMarker);
    }

    @Override
    public final boolean contains(Object element)
    {
         // For example, contains on a String returns false even if a raw add put that same String
         // into the list.
         return element==null || element instanceof TypeArgumentMarker ? this.containsType((TypeArgumentMarker)element): false;
    }

    public int getSize()
    {
        return super.size();
    }

    @Override
    public final int indexOf(Object element)
    {
        return element==null || element instanceof TypeArgumentMarker ? this.indexOfType((TypeArgumentMarker)element): -1;
    }

    @Override
    public final int lastIndexOf(Object element)
    {
        return element==null || element instanceof TypeArgumentMarker ? this.lastIndexOfType((TypeArgumentMarker)element): -1;
    }

    public int indexOfType(TypeArgumentMarker typeArgumentMarker)
    {
        return super.indexOf(typeArgumentMarker);
    }

    @Override
    public final boolean remove(Object element)
    {
        return element==null || element instanceof TypeArgumentMarker ? this.removeType((TypeArgumentMarker)element): false;
    }

    @Override
    public final int size()
    {
        return this.getSize();
    }
}
