/*
 * Maps each entry of the input directory to a same-named file in the output directory, then passes
 * the whole set to the jetifier processor, built from its default configuration, in one call.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** Rewrites support-library references in every archive of args[0] to AndroidX, into args[1]. */
public class Jetify {
    public static void main(String[] args) {
        Set<FileMapping> files = new HashSet<>();
        // listFiles returns every entry, so subdirectories are added to the mapping as well.
        for (File f : new File(args[0]).listFiles()) {
            files.add(new FileMapping(f, new File(args[1], f.getName())));
        }
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null)
                .transform2(files, true, false);
    }
}
