// The chart pages' one script: createChart(type, ...) draws with ECharts 2 (echarts-all.js) what a
// fragment hands over in its javascript: call, and a click on a slice, point, bar or word calls the
// fragment's interface "control" (where it registers one) with "name=series name" or "name=value".
var chart;

function createRandomItemStyle() {
    return {normal: {color: 'rgb(' + [0, 0, 0].map(function () {
        return Math.round(Math.random() * 160);
    }).join(',') + ')'}};
}

// The values come as quoted strings ('12'); ECharts counts with numbers.
function numbers(list) {
    return list.map(function (item) {
        if (typeof item != 'object') {
            return Number(item);
        }
        item.value = Number(item.value);
        return item;
    });
}

function series(list) {
    list.forEach(function (s) {
        s.data = numbers(s.data);
    });
    return list;
}

// pie: (data, names, [], []); line: (series, x labels, names); bar1 (upright) and bar (lying):
// (categories, names, series, []); wordCloud: (words, names, title, []).
function createChart(type, a, b, c) {
    var option;
    if (type == 'pie') {
        option = {tooltip: {trigger: 'item', formatter: '{b}: {c} ({d}%)'}, legend: {x: 'center', y: 'bottom', data: b},
            series: [{type: 'pie', radius: '55%', center: ['50%', '45%'], data: numbers(a)}]};
    } else if (type == 'line') {
        option = {tooltip: {trigger: 'axis'}, legend: {data: c}, xAxis: [{type: 'category', boundaryGap: false, data: b}],
            yAxis: [{type: 'value'}], series: series(a)};
    } else if (type == 'bar1' || type == 'bar') {
        var category = [{type: 'category', data: a}], value = [{type: 'value'}];
        option = {tooltip: {trigger: 'axis'}, legend: {data: b}, xAxis: type == 'bar1' ? category : value,
            yAxis: type == 'bar1' ? value : category, series: series(c)};
    } else if (type == 'wordCloud') {
        // A word's value is its font size in pixels: the counts are scaled so the largest is 50px.
        var words = numbers(a), max = Math.max.apply(null, words.map(function (w) { return w.value; }));
        words.forEach(function (w) {
            w.count = w.value;
            w.value = 14 + Math.round(36 * w.value / max);
        });
        option = {title: {text: c == 'null' ? '' : c, x: 'center'},
            tooltip: {show: true, formatter: function (p) { return p.name + ': ' + p.data.count; }},
            series: [{type: 'wordCloud', size: ['90%', '80%'], center: ['50%', '55%'], textRotation: [0, 0],
                textPadding: 0, data: words}]};
    }
    if (!chart) {
        chart = echarts.init(document.getElementById('main'));
        chart.on(echarts.config.EVENT.CLICK, function (p) {
            if (window.control) {
                control.onMultResult(p.name + '=' + (p.seriesName || p.value));
            }
        });
    }
    chart.setOption(option, true);
}
