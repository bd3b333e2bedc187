/*
 * Servlet filter that, when REPORT_MEMORY_USAGE is true, requests garbage collection and logs JVM
 * heap figures before and after passing each request down the chain. Otherwise it just passes the
 * request on. A request that arrives before init or after destroy, while config is null, is
 * dropped without calling the chain.
 */
package com.soltevo.dlm.server;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class MemoryFilter implements Filter {
    private static final ConfigManager CONFIG_MANAGER = GlobalContext.getConfigManager();
    private static final NALogger logger = NALogger.getLogger(MemoryFilter.class);
    private FilterConfig config;

    /**
     * {@inheritDoc}
     */
    @Override
    public void destroy() {
        config = null;
    }

    /**
     * returns a string describing memory usage.<br>
     * Memory usage will be rounded to 1K block sizes
     *
     * @return a string describing memory usage
     */
    protected String getMemory() {
        Runtime rt = Runtime.getRuntime();
        long maxMemory = rt.maxMemory();
        long allocatedMemory = rt.totalMemory();
        long freeMemory = rt.freeMemory();
        // Free space inside the allocated heap plus heap not yet allocated up to the maximum; e.g.
        // max 1024 MB, allocated 256 MB, free 56 MB gives 56 + 768 = 824 MB.
        long totalFreeMemory = freeMemory + (maxMemory - allocatedMemory);
        StringBuffer sb = new StringBuffer();
        // Integer division rounds down to whole kilobytes, so 1535 bytes shows as 1kb.
        sb.append("free memory: (" + freeMemory / 1024 + "kb) ");
        sb.append("allocated memory: (" + allocatedMemory / 1024 + "kb) ");
        sb.append("max memory: (" + maxMemory / 1024 + "kb) ");
        sb.append("total free memory: (" + totalFreeMemory / 1024 + "kb) ");
        return sb.toString();
    }

    /**
     * {@inheritDoc}
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("Dm") // Calling System.gc()
    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
            ServletException {
        // Returning without calling chain.doFilter means no later filter or servlet sees the
        // request.
        if (config == null) {
            return;
        }
        // Read on every request rather than cached in the filter.
        boolean reportMemoryUsage =
                CONFIG_MANAGER.getConfigAsBoolean(ConfigManager.ConfigEnum.REPORT_MEMORY_USAGE);
        if (reportMemoryUsage) {
            // Collecting first keeps garbage from inflating the logged usage; the JVM may treat
            // this call only as a hint.
            System.gc();
            logger.internal("BEFORE request " + getMemory());
            chain.doFilter(request, response);
            System.gc();
            logger.internal("AFTER request " + getMemory());
        } else {
            chain.doFilter(request, response);
        }
    }

    public FilterConfig getFilterConfig() {
        return config;
    }

    @Override
    public void init(FilterConfig config) {
        this.config = config;
    }

}
