/*
 * Abstract base for section models that adds nothing to SectionField.
 */
package section.model;

import com.valdano.base.section.model.SectionField;

public abstract class SectionModelBase extends SectionField
{
    public SectionModelBase()
    {
    }
}
