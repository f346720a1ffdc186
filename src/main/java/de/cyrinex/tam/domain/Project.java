/*
 * Wraps a ProjektDTO as a domain object that can be sorted, compared and sent through an Android
 * Parcel. Equality and hash delegate to the DTO, while ordering and toString use the name.
 */
package de.cyrinex.tam.domain;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import de.cyrinex.tam.server.model.mobile.auftraege.ProjektDTO;

import app.ui.list2.LocaleStringComparator;

public class Project implements DomainObject<Project>, Parcelable
{
    public ProjektDTO dto;

    public Project(ProjektDTO dto)
    {
        this.dto = dto;
    }

    /**
     * Starts from a new ProjektDTO and fills only id and name, so other DTO fields stay as a new
     * ProjektDTO has them.
     */
    private Project(Parcel in)
    {
        dto = new ProjektDTO();
        readFromParcel(in);
    }

    @Override
    public int compareTo(@Nullable Project o)
    {
        // Compares names with the locale comparator; a null argument counts as smaller, so this
        // project sorts after it.
        return o == null ? 1 : LocaleStringComparator.INSTANCE.compare(this.getName(), o.getName());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || Project.class != o.getClass())
            return false;
        Project project = (Project) o;
        return dto.equals(project.dto);
    }

    public static final Creator<Project> CREATOR = new Creator<Project>()
    {
        @Override
        public Project createFromParcel(Parcel in)
        {
            return new Project(in);
        }

        @Override
        public Project[] newArray(int size)
        {
            return new Project[size];
        }
    };

    @Override
    public Long getId()
    {
        return dto.getId();
    }

    public String getName()
    {
        return dto.getName();
    }

    @Override
    public int hashCode()
    {
        return dto.hashCode();
    }

    private void readFromParcel(Parcel in)
    {
        // Must read in the order writeToParcel writes: the long id first, then the name, or the
        // fields get mixed up.
        setId(in.readLong());
        setName(in.readString());
    }

    @Override
    public void setId(Long id)
    {
        dto.setId(id);
    }

    public void setName(String name)
    {
        dto.setName(name);
    }

    @Override
    public String toString()
    {
        return getName();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // getId() is unboxed here, so the id must be set before the project is parceled.
        dest.writeLong(getId());
        dest.writeString(getName());
    }

}
