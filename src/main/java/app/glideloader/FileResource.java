/*
 * Lets a File be returned as a Glide Resource by wrapping it in SimpleResource.
 */
package app.glideloader;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.File;

public class FileResource extends SimpleResource<File> {

    public FileResource(File data) {
        super(data);
    }
}
