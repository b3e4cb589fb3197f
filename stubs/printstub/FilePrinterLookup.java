package printstub;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;

/**
 * STAND-IN for the receipt printer with its cash drawer, a device that is not here. Registered
 * under META-INF/services on the test and run classpath only, it offers one print service for each
 * name in the system property stub-printers (comma separated); each print job's bytes are appended
 * to a file named after the printer in the folder stub-printer-dir (default: target). Only the
 * members that DrawerOpen calls do anything.
 */
public class FilePrinterLookup extends PrintServiceLookup {

  @Override
  public PrintService[] getPrintServices() {
    List<PrintService> services = new ArrayList<PrintService>();
    for (String name : System.getProperty("stub-printers", "").split(",")) {
      if (!name.trim().isEmpty()) {
        services.add(printer(name.trim()));
      }
    }
    return services.toArray(new PrintService[0]);
  }

  @Override
  public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
    return getPrintServices();
  }

  @Override
  public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
    return new MultiDocPrintService[0];
  }

  @Override
  public PrintService getDefaultPrintService() {
    return null;
  }

  private static PrintService printer(String name) {
    return (PrintService) Proxy.newProxyInstance(FilePrinterLookup.class.getClassLoader(), new Class<?>[] { PrintService.class },
        (service, method, args) -> {
          switch (method.getName()) {
            case "getName":
              return name;
            case "equals":
              return service == args[0];
            case "hashCode":
              return name.hashCode();
            case "createPrintJob":
              return printJob(name);
            default:
              return null;
          }
        });
  }

  private static DocPrintJob printJob(String name) {
    return (DocPrintJob) Proxy.newProxyInstance(FilePrinterLookup.class.getClassLoader(), new Class<?>[] { DocPrintJob.class },
        (job, method, args) -> {
          if (method.getName().equals("print")) {
            File dir = new File(System.getProperty("stub-printer-dir", "target"));
            dir.mkdirs();
            try (InputStream in = ((Doc) args[0]).getStreamForBytes(); OutputStream out = new FileOutputStream(new File(dir, name), true)) {
              in.transferTo(out);
            }
          }
          return null;
        });
  }
}
